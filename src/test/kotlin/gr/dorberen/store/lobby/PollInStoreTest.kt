package gr.dorberen.store.lobby

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stores.enterStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.AppSettingsBroadcast
import unnamed.SplashSettings
import java.util.concurrent.TimeUnit

/** LB8: the in-store poll (graph's pollInStoreDialogFragment) waits for the store the device is in. */
@RunWith(RobolectricTestRunner::class)
class PollInStoreTest {
    /** The poll, in store 1001 when [inStore] (else the app finds the user in no store). */
    private fun poll(inStore: Boolean) = appGraph(R.id.pollInStoreDialogFragment).also { (activity, _) ->
        if (inStore) enterStore(activity)
        val settings = ((activity.application as StoreApplication).generatedComponent() as StoreComponent).get(AppSettingsBroadcast::class.java)
        runBlocking { settings.publish(SplashSettings(0, 0, 0, null, null, null, pollInStoreText = "https://poll.example/p1")) }
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
    }

    @Test
    fun inAStoreOpensThePoll() {
        val (_, nav) = poll(inStore = true)
        assertEquals(R.id.dialog_web_view, nav.currentDestination?.id)
        assertEquals("https://poll.example/p1", nav.currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun awayFromStoresOffersRetry() {
        val (activity, nav) = poll(inStore = false)
        assertEquals(R.id.pollInStoreDialogFragment, nav.currentDestination?.id)
        Screen.await(activity, "You are not in a store")
    }

    /** LB8: away from stores, the button under the message is labelled as a retry; the message shows once. */
    @Test
    fun awayFromStoresTheRetryButtonReadsTryAgain() {
        val (activity, _) = poll(inStore = false)
        Screen.await(activity, "You are not in a store")
        val texts = Screen.texts(activity)
        assertTrue(activity.getString(R.string.errorRetry) in texts)
        assertEquals(1, texts.count { it == activity.getString(R.string.poll_in_store_outside_message) })
    }
}
