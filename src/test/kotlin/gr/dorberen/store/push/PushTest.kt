package gr.dorberen.store.push

import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import gr.dorberen.store.Screen
import gr.dorberen.store.framework.service.AllwynStoreMessagingService
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.PushEndpoints
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PribeLixSdk
import unnamed.PushManager

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        Backend.start()
        Robolectric.buildActivity(AppActivity::class.java).setup()
    }

    /** The app's start creates the SDK with its own component and enqueues its periodic registration. */
    @Test
    fun appStartCreatesTheSdk() {
        val sdk = PushManager.instance as PribeLixSdk
        assertEquals("store-push-key", sdk.apiKey)
        val work = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWork("com.pribelix.sdk.DEVICE_REGISTRATION_WORKER_PERIODIC_UNIQUE_NAME").get()
        assertEquals(1, work.size)
    }

    /** A push the SDK recognises (key "p") goes from the messaging service to the SDK, which shows it. */
    @Test
    fun messagingServiceShowsThePush() {
        val message = RemoteMessage.Builder("store@fcm.googleapis.com")
            .setData(mapOf("p" to "phash-1", "payload" to "Your ticket won", "ol_push_title" to "Kino")).build()
        Robolectric.setupService(AllwynStoreMessagingService::class.java).onMessageReceived(message)
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Kino", shadowOf(notification).contentTitle)
        assertEquals("Your ticket won", shadowOf(notification).contentText)
    }

    /** A tracked event reaches the push backend's stand-in. */
    @Test
    fun trackedEventReachesTheBackend() {
        PushManager.instance.trackEvent("Purchase", "10")
        for (i in 0 until 250) {
            Screen.idle()
            if (PushEndpoints.events.any { it["event"] == "Purchase" }) break
            Thread.sleep(20)
        }
        assertTrue(PushEndpoints.events.any { it["event"] == "Purchase" && it["label"] == "10" })
    }
}
