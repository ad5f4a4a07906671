package gr.dorberen.store.shell

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's generic sheets, built as the graph builds its dialog destinations (class name and arguments). */
@RunWith(RobolectricTestRunner::class)
class ShellSheetsTest {
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    private fun show(className: String, args: Bundle): DialogFragment =
        (activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, className) as DialogFragment).also {
            it.arguments = args
            it.show(activity.supportFragmentManager, null)
            Screen.idle()
        }

    /** SH6: the info sheet shows its header and its text. */
    @Test
    fun infoSheetShowsHeaderAndText() {
        val sheet = show("gr.dorberen.store.ui.bottomsheet.info.InfoDialogFragment",
            bundleOf("headerRes" to R.string.welcome_wizard_first_title, "infoRes" to R.string.welcome_wizard_first_body))
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), activity.getString(R.string.welcome_wizard_first_title) in texts &&
            activity.getString(R.string.welcome_wizard_first_body) in texts)
        // Closed again: a sheet left open polls for frames that later tests would wait behind.
        sheet.dismiss()
        Screen.idle()
    }

    /** SH7: the success sheet shows its message; closing it sends the dismiss result under the caller's key. */
    @Test
    fun successSheetReportsItsDismissal() {
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener("DONE_KEY", activity) { _, bundle -> result = bundle }
        val sheet = show("gr.dorberen.store.ui.bottomsheet.success.SuccessfulActionDialogFragment",
            bundleOf("requestKey" to "DONE_KEY", "text" to "Your choices were saved"))
        assertTrue("Your choices were saved" in Screen.texts(activity))

        sheet.requireView().findViewById<android.view.View>(R.id.closeButton).performClick()
        Screen.idle()
        assertEquals(true, result?.getBoolean("BUNDLE_SUCCESSFUL_ACTION_DISMISS"))
        assertFalse(sheet.isAdded)
    }

    /** SH8: the web page sheet loads its url with JavaScript on; its button closes it. */
    @Test
    fun webSheetLoadsItsPage() {
        val sheet = show("gr.dorberen.store.ui.bottomsheet.webview.WebViewDialogFragment", bundleOf("url" to "https://store.example/terms"))
        val web = sheet.requireView().findViewById<android.webkit.WebView>(R.id.webView)
        assertEquals("https://store.example/terms", org.robolectric.Shadows.shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        sheet.requireView().findViewById<android.view.View>(R.id.button).performClick()
        Screen.idle()
        assertFalse(sheet.isAdded)
    }
}
