package gr.dorberen.store

import gr.dorberen.store.ui.app.AppActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The start command (README): launches the app as Android does, through the manifest's
 * application and AppActivity, lets it run, and writes what the screen shows under target/start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        gr.dorberen.store.stub.Backend.start()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // The app's clock runs for six seconds (animations, delays), with a moment for its requests.
        repeat(30) { Screen.idle(); ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        Screen.save(activity, "start")
    }
}
