package gr.dorberen.store.shell

import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.QRCodeBottomSheetFragment

/** SH9: the QR sheet as its callers open it, over the app's activity. */
@RunWith(RobolectricTestRunner::class)
class QrCodeSheetTest {
    @Test
    fun showsTitleAndCode() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val sheet = QRCodeBottomSheetFragment.newInstance("4711-0815", "Your ticket")
        sheet.show(activity.supportFragmentManager, "QRCodeDialog")
        Screen.idle()

        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Your ticket" in texts && "4711-0815" in texts)
    }
}
