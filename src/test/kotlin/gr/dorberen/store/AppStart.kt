package gr.dorberen.store

import gr.dorberen.store.ui.app.AppActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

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
        Screen.idle()
        Screen.save(activity, "start")
    }
}
