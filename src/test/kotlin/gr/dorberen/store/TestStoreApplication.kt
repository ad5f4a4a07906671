package gr.dorberen.store

import org.robolectric.TestLifecycleApplication
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * What Robolectric runs instead of [StoreApplication] (its Test-prefixed name): the same
 * application on a device with an Android key store ([AndroidKeyStoreStandIn]).
 */
class TestStoreApplication : StoreApplication(), TestLifecycleApplication {
    init {
        AndroidKeyStoreStandIn.install()
    }

    override fun beforeTest(method: Method) {}
    override fun prepareTest(test: Any) {}

    /**
     * The app's start goes on in the background (the stand-in's answers write Compose states). Let it
     * end before the test does: a state written while Robolectric resets the main looper leaves Compose's
     * main dispatcher (one per JVM) waiting on a dropped message, and no later Compose screen redraws.
     */
    override fun afterTest(method: Method) = repeat(100) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) }
}
