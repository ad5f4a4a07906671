package gr.dorberen.store.push

import android.content.Intent
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.pribelix.android.sdk.internal.content.interstitial.ui.OLInterstitialActivity
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.PushEndpoints
import gr.dorberen.store.ui.app.AppActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.InterstitialWebFragment
import unnamed.PushManager

/** SV7/SV8/PX10/PX12: the push backend's app-open interstitial, shown over the app as a session starts, with its links and close bridge. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLoadingWebView::class])
class InterstitialTest {

    @After
    fun noInterstitialWaits() = PushEndpoints.interstitials.clear()

    private val page = "<html><body><a href=\"https://offers.example/spring\">Spring offers</a><button class=\"ol-close\">Close</button></body></html>"

    /** The session's start fetches the app-open interstitial, preloads it and starts its activity with the page. */
    private fun interstitialIntent(): Intent {
        Backend.start()
        PushEndpoints.interstitials["App Open"] = mapOf("html" to page, "phash" to "phash-io", "show_close" to true, "closeable" to true)
        val app = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        return Screen.awaitValue { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == OLInterstitialActivity::class.java.name } }
            .also { (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP) }
    }

    private fun webView(activity: OLInterstitialActivity): WebView {
        Screen.idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<InterstitialWebFragment>().single().requireView() as WebView
    }

    /** SV7/SV8: the page shows; a link clicked is tracked with the interstitial's phash and left to the page; the page's close button (the JS bridge) closes it. */
    @Test
    fun theAppOpenInterstitialShowsTracksClicksAndCloses() {
        val intent = interstitialIntent()
        assertEquals(page, intent.getStringExtra("htmlContent"))
        val activity = Robolectric.buildActivity(OLInterstitialActivity::class.java, intent).setup().get()
        val web = webView(activity)
        assertEquals(page, shadowOf(web).lastLoadDataWithBaseURL.data)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("Android.close()"))

        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://offers.example/spring"))
        Screen.awaitValue { PushEndpoints.events.firstOrNull { it["event"] == "Click" && it["label"] == "https://offers.example/spring" && it["phash"] == "phash-io" } }
        assertFalse(activity.isFinishing)

        (shadowOf(web).getJavascriptInterface("Android") as InterstitialWebFragment.JavascriptBridge).close()
        Screen.idle()
        assertTrue(activity.isFinishing)
    }

    /** PX10: a link of the SDK's own scheme is the SDK's to handle: a declined prompt closes the interstitial. */
    @Test
    fun theSdksOwnLinksAreHandledByIt() {
        val activity = Robolectric.buildActivity(OLInterstitialActivity::class.java, interstitialIntent()).setup().get()
        val web = webView(activity)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "pribelix://location-no"))
        assertTrue(activity.isFinishing)
    }

    /**
     * PX12: the interstitial shown at a session's start holds the SDK's queue, so the next session's one
     * waits; the host's onSessionStart() takes the shown one off the queue and the waiting one shows.
     */
    @Test
    fun theHostsSessionStartShowsTheWaitingInterstitial() {
        interstitialIntent()
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val started = { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == OLInterstitialActivity::class.java.name } }
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        try {
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
            Screen.idleWhile(40, 25) { true }
            assertNull(started())
            PushManager.instance.onSessionStart()
            assertEquals(page, Screen.awaitValue(started).getStringExtra("htmlContent"))
        } finally {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }
}
