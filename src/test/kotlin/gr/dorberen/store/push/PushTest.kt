package gr.dorberen.store.push

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk
import gr.dorberen.store.Screen
import gr.dorberen.store.framework.service.AllwynStoreMessagingService
import gr.dorberen.store.framework.service.OpapStoreMessagingService
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.PushEndpoints
import gr.dorberen.store.ui.app.AppActivity
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import unnamed.PribeLixSdk
import unnamed.PushManager
import unnamed.ValueType
import android.app.Notification

/** SV1-SV7, PX1-PX8, PX11, PX13: the push SDK the app creates at its start, the messaging services as the platform calls them, against the stand-in's PushEndpoints. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var app: ActivityController<AppActivity>
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun start() {
        Backend.start()
        app = Robolectric.buildActivity(AppActivity::class.java).setup()
    }

    private fun push(vararg data: Pair<String, String>) = RemoteMessage.Builder("store@fcm.googleapis.com").setData(mapOf(*data)).build()

    private fun awaitEvent(match: (Map<String, Any?>) -> Boolean): Map<String, Any?> =
        Screen.awaitValue { PushEndpoints.events.firstOrNull(match) }

    /**
     * PX1/PX13/SV6: the app's start creates the SDK with its key and enqueues its periodic registration; started as
     * WorkManager's scheduler starts it once its constraint (a network) holds, the work registers the device and
     * is due again a day later.
     */
    @Test
    fun appStartCreatesTheSdkAndItsPeriodicRegistrationRuns() {
        val sdk = PushManager.instance as PribeLixSdk
        assertEquals("store-push-key", sdk.apiKey)
        assertTrue(sdk.sdkVersion.isNotEmpty())
        val workManager = WorkManager.getInstance(context) as WorkManagerImpl
        fun work() = workManager.getWorkInfosForUniqueWork("com.pribelix.sdk.DEVICE_REGISTRATION_WORKER_PERIODIC_UNIQUE_NAME").get().single()
        PushEndpoints.devices.clear()
        val id = WorkGenerationalId(work().id.toString(), work().generation)
        thread { workManager.processor.startWork(StartStopToken(id)) }.join()
        Screen.awaitValue { work().takeIf { it.nextScheduleTimeMillis > System.currentTimeMillis() + TimeUnit.HOURS.toMillis(23) } }
        Screen.idleWhile(250, 20) { PushEndpoints.devices.isEmpty() }
        assertEquals(1, PushEndpoints.devices.size)
    }

    /** SV1/SV3/SV5/PX4/PX5: both messaging services show a push the SDK recognises (key "p"); a Marketing Cloud push goes to Salesforce's SDK instead. */
    @Test
    fun messagingServicesShowThePushOrHandItToSalesforce() {
        Robolectric.setupService(AllwynStoreMessagingService::class.java)
            .onMessageReceived(push("p" to "phash-1", "payload" to "Your ticket won", "ol_push_title" to "Kino"))
        val notification = notifications.single()
        assertEquals("Kino", shadowOf(notification).contentTitle)
        assertEquals("Your ticket won", shadowOf(notification).contentText)

        Robolectric.setupService(OpapStoreMessagingService::class.java)
            .onMessageReceived(push("p" to "phash-2", "payload" to "A draw tonight"))
        assertEquals("A draw tonight", shadowOf(notifications.last()).contentText)

        val handled = MarketingCloudSdk.instance.pushMessageManager.handled
        val before = handled.size
        listOf<FirebaseMessagingService>(Robolectric.setupService(AllwynStoreMessagingService::class.java), Robolectric.setupService(OpapStoreMessagingService::class.java))
            .forEach { it.onMessageReceived(push("_sid" to "SFMC", "alert" to "Spring offers")) }
        assertEquals(before + 2, handled.size)
        assertEquals(2, notifications.size)
    }

    /** SV2/SV4/PX2/PX3: a new token goes from both messaging services to Salesforce's SDK and to the push backend, registered for this device. */
    @Test
    fun aNewTokenReachesSalesforceAndThePushBackend() {
        Robolectric.setupService(AllwynStoreMessagingService::class.java).onNewToken("token-a")
        assertEquals("token-a", MarketingCloudSdk.instance.pushMessageManager.pushToken)
        Screen.idleWhile(250, 20) { "token-a" !in PushEndpoints.devices.values }
        assertTrue("token-a" in PushEndpoints.devices.values)

        Robolectric.setupService(OpapStoreMessagingService::class.java).onNewToken("token-b")
        assertEquals("token-b", MarketingCloudSdk.instance.pushMessageManager.pushToken)
        Screen.idleWhile(250, 20) { "token-b" !in PushEndpoints.devices.values }
        assertTrue("token-b" in PushEndpoints.devices.values)
        var registered: Boolean? = null
        PushManager.instance.registerDeviceToken("token-c") { registered = it }
        Screen.idleWhile(250, 20) { registered == null }
        assertEquals(true, registered)
        assertTrue("token-c" in PushEndpoints.devices.values)
    }

    /** SV5: a button that doesn't open the app closes the notification, tracks its event with the push's phash and opens its link; a notification swiped away is tracked too. */
    @Test
    fun notificationButtonsAndDismissalAreTracked() {
        Robolectric.setupService(AllwynStoreMessagingService::class.java).onMessageReceived(push(
            "p" to "phash-3", "payload" to "A voucher for you", "ol_push_action_category" to "REDEEM",
            "ol_event_1" to "Redeem", "ol_open_app_action_1" to "false", "ol_deeplink_app_1" to "examplestore://actions?deeplink=wallet",
        ))
        val notification = notifications.single()
        assertEquals(listOf("Redeem now", "Later"), notification.actions.map { it.title.toString() })
        notification.actions[0].actionIntent.send()
        Screen.idle()
        assertTrue(notifications.isEmpty())
        awaitEvent { it["event"] == "Redeem" && it["phash"] == "phash-3" }
        assertEquals("examplestore://actions?deeplink=wallet", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        notification.deleteIntent.send()
        Screen.idle()
        awaitEvent { it["event"] == "Delete" && it["phash"] == "phash-3" }
    }

    /** PX7/PX8/PX11: tracked events, a tag and a stream's phase reach the backend (the stream's phase as the lobby reports it). */
    @Test
    fun eventsTagsAndStreamPhasesReachTheBackend() {
        PushManager.instance.trackEvent("Purchase", "10")
        PushManager.instance.trackEventWithHash("Share", "kino", "phash-4")
        PushManager.instance.setTag("favourite_game", "kino", ValueType.STRING)
        PushManager.instance.handleStreamPhase("stream-9", "started", app.get())
        awaitEvent { it["event"] == "Purchase" && it["label"] == "10" }
        awaitEvent { it["event"] == "Share" && it["phash"] == "phash-4" }
        awaitEvent { it["event"] == "started" && it["label"] == "stream-9" }
        assertEquals("kino", Screen.awaitValue { PushEndpoints.tags["favourite_game"] })
    }

    /** PX4/PX6: the activity a push opened hands its intent to the SDK (as a host does), and later events carry that push's phash; trackOpen does the same for a phash the app has. */
    @Test
    fun anOpenedPushIsTrackedInLaterEvents() {
        val opened = Intent(context, AppActivity::class.java).putExtra("p", "phash-5")
        assertFalse(PushManager.instance.isPribeLixIntent(Intent(context, AppActivity::class.java)))
        if (PushManager.instance.isPribeLixIntent(opened)) PushManager.instance.handleIntent(opened)
        PushManager.instance.trackEvent("Open", "lobby")
        awaitEvent { it["event"] == "Open" && it["phash"] == "phash-5" }
        PushManager.instance.trackOpen("phash-6")
        PushManager.instance.trackEvent("Open", "kino")
        awaitEvent { it["event"] == "Open" && it["label"] == "kino" && it["phash"] == "phash-6" }
    }

    /** SV7: the process in front starts a session (broadcast and reported), a new tracking id is reported and broadcast, the process in the background ends the session. */
    @Test
    fun sessionsAndTrackingIdChangesReachTheBackend() {
        // the process comes to the front and goes to the back as the lifecycle library reports it (its start-up
        // provider, which this host does not run, would watch the activities for it)
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val broadcasts = mutableListOf<Intent>()
        val receiver = object : BroadcastReceiver() { override fun onReceive(c: Context, i: Intent) { broadcasts += i } }
        val filter = IntentFilter("com.pribelix.android.sdk.SESSION_STARTED").apply { addAction("com.pribelix.android.sdk.TRACKING_ID_CHANGED") }
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        val sessions = PushEndpoints.sessions.size
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        Screen.idleWhile(250, 20) { PushEndpoints.sessions.drop(sessions).none { it.first == "start" } }
        assertTrue(PushEndpoints.sessions.drop(sessions).any { it.first == "start" })
        assertTrue(broadcasts.any { it.action == "com.pribelix.android.sdk.SESSION_STARTED" })

        PushManager.instance.setTrackingId("P000901")
        Screen.idleWhile(250, 20) { PushEndpoints.sessions.drop(sessions).none { it.first == "tracking-id" } || broadcasts.none { it.action == "com.pribelix.android.sdk.TRACKING_ID_CHANGED" } }
        assertEquals("P000901", broadcasts.last { it.action == "com.pribelix.android.sdk.TRACKING_ID_CHANGED" }.getStringExtra("TRACKINGID"))

        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        Screen.idleWhile(250, 20) { PushEndpoints.sessions.drop(sessions).none { it.first == "end" } }
        assertTrue(PushEndpoints.sessions.drop(sessions).any { it.first == "end" })
    }

    /** SV5: of two pushes shown, a button of the first tracks the first's phash and closes the first alone; swiping the second away tracks the second's. */
    @Test
    fun eachNotificationsButtonsAndDismissalKeepTheirOwnPush() {
        val service = Robolectric.setupService(AllwynStoreMessagingService::class.java)
        service.onMessageReceived(push("p" to "phash-4", "payload" to "First", "ol_push_action_category" to "REDEEM", "ol_event_1" to "Redeem", "ol_open_app_action_1" to "false"))
        service.onMessageReceived(push("p" to "phash-5", "payload" to "Second", "ol_push_action_category" to "REDEEM", "ol_event_1" to "Redeem", "ol_open_app_action_1" to "false"))
        fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        notifications.single { text(it) == "First" }.actions[0].actionIntent.send()
        Screen.idle()
        assertEquals(listOf("Second"), notifications.map { text(it) })
        awaitEvent { it["event"] == "Redeem" && it["phash"] == "phash-4" }

        notifications.single().deleteIntent.send()
        Screen.idle()
        awaitEvent { it["event"] == "Delete" && it["phash"] == "phash-5" }
    }
}
