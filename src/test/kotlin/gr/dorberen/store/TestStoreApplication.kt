package gr.dorberen.store

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import gr.dorberen.store.framework.db.AppDatabase
import gr.dorberen.store.stub.Backend
import org.robolectric.TestLifecycleApplication
import unnamed.LiveServHandler
import unnamed.LiveServHandlerCashout
import unnamed.StoreState
import unnamed.StoreStateHolder
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import android.view.Choreographer
import android.view.animation.AnimationUtils
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * What Robolectric runs instead of [StoreApplication] (its Test-prefixed name): the same
 * application on a device with an Android key store ([AndroidKeyStoreStandIn]) and Firebase's
 * default app, which a device starts from its google-services values.
 */
class TestStoreApplication : StoreApplication(), TestLifecycleApplication {
    init {
        AndroidKeyStoreStandIn.install()
    }

    override fun onCreate() {
        // The app talks to this sandbox's stand-in from its start (the last sandbox's may be left pointed at).
        Backend.start()
        // Firebase keeps its apps across the tests of one JVM; each test's application starts its own.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(this, FirebaseOptions.Builder().setApplicationId("1:100000000000:android:0000000000000001")
            .setProjectId("store-local").setApiKey("store-local").build())
        // So do the store state and the database instance, which a new process starts without: the store an earlier
        // test's app found and the rows it wrote (in that test's files) are not this one's.
        StoreStateHolder.setStore(StoreState())
        StoreStateHolder.setPendingStore(StoreState())
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // And the main thread's animation clock (a thread-local of AnimationUtils), which keeps the last time it told: after a test
        // that set the clock to today's date, a frame read that time where Robolectric's reset clock starts again from zero, and a
        // leftover screen's carousel scroll (its time never passing) asked for a frame on every frame, so the main looper never idled.
        (AnimationUtils::class.java.getDeclaredField("sAnimationState").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
        wakeComposeDispatcher()
        super.onCreate()
    }

    /**
     * Compose's main dispatcher (one per JVM) posts its queued work and frames once, then waits for that post; a post
     * that Robolectric's reset of the main looper dropped at the end of an earlier test left it waiting for good, and no
     * later Compose screen redrew (menus stayed shut, buttons disabled). It is told its posts are gone, and posts again.
     */
    private fun wakeComposeDispatcher() {
        // The main choreographer too: a frame callback posted from a background thread between Robolectric's reset of the
        // choreographers and its reset of the main looper leaves it marked as scheduled, its vsync request dropped, and it
        // draws no frame in the test (no window attached, no Compose screen composed). The frames asked for later schedule anew.
        Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }.setBoolean(Choreographer.getInstance(), false)
        val type = AndroidUiDispatcher::class.java
        val main = type.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = (main.value as CoroutineContext)[ContinuationInterceptor] as AndroidUiDispatcher
        fun flag(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        synchronized(flag("lock").get(dispatcher)) {
            flag("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            flag("scheduledFrameDispatch").setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    override fun beforeTest(method: Method) {}
    override fun prepareTest(test: Any) {}

    /**
     * The app's start goes on in the background (the stand-in's answers write Compose states). Let it
     * end before the test does: a state written while Robolectric resets the main looper leaves Compose's
     * main dispatcher (one per JVM) waiting on a dropped message, and no later Compose screen redraws.
     */
    override fun afterTest(method: Method) {
        repeat(100) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        endLiveServices()
    }

    /**
     * The live service's handlers (application-wide, on the app's scope) ping every 15 s until they are told to
     * stop, and a test's application ends with no process end to stop them. Once the app's start has settled, the
     * handlers this test's app built are stopped as the app's own code stops them (the sportsbook's cash-out
     * unsubscribe: cancelPing, then stop, which closes the cash-out socket; the retail screen's reset: stopPing), and
     * the app's scope (AppModule.provideAppScope), which they launch on, ends as the app's process would end it, so
     * that no socket opening late starts a loop again and none outlives its test.
     */
    private fun endLiveServices() {
        val component = generatedComponent() as StoreComponent
        val kept = StoreComponent::class.java.getDeclaredField("kept").apply { isAccessible = true }.get(component) as Map<*, *>
        val built = synchronized(component) { kept.entries.toList() }
        built.map { it.value }.filterIsInstance<LiveServHandlerCashout>().forEach { it.cancelPing(); it.stop() }
        built.map { it.value }.filterIsInstance<LiveServHandler>().forEach { it.stopPing() }
        built.filter { ((it.key as? Pair<*, *>)?.second as? Method)?.name == "provideAppScope" }
            .forEach { (it.value as CoroutineScope).cancel() }
    }
}
