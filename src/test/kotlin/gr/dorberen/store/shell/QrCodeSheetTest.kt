package gr.dorberen.store.shell

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.ImageBitmap
import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.QRCodeBottomSheetFragment

/** SH9: the QR sheet as its callers open it, over the app's activity. */
@RunWith(RobolectricTestRunner::class)
class QrCodeSheetTest {
    @Test
    fun showsTitleAndCode() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // The QR image is made off the main thread and handed back to Compose's main dispatcher: the test
        // waits for it, as a hand-back after the test's end (when Robolectric clears the main looper)
        // would leave that dispatcher stuck for every later test of the JVM.
        var qrShown = false
        val observer = Snapshot.registerApplyObserver { changed, _ -> if (changed.any { (it as? State<*>)?.value is ImageBitmap }) qrShown = true }
        try {
            val sheet = QRCodeBottomSheetFragment.newInstance("4711-0815", "Your ticket")
            sheet.show(activity.supportFragmentManager, "QRCodeDialog")
            Screen.idle()

            val texts = Screen.texts(activity)
            assertTrue(texts.toString(), "Your ticket" in texts && "4711-0815" in texts)
            repeat(300) { if (!qrShown) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
            assertTrue("the QR image never came", qrShown)
            Screen.idle()
        } finally {
            observer.dispose()
        }
    }
}
