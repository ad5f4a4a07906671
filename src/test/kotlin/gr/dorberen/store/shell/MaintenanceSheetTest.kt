/*
 * Builds the maintenance sheet by class name through the activity's fragment factory, gives it its
 * arguments and shows it over the app. The test then checks three things: the info text is on
 * screen, Back leaves the sheet in place, and a tap on the text starts a VIEW intent for
 * contentUrl.
 */
package gr.dorberen.store.shell

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** SP5: the maintenance sheet (the graph's maintenanceFragment) shows its text, keeps Back, opens its link. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceSheetTest {
    @Test
    fun showsTextIgnoresBackAndOpensTheLink() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // The fragment class is not imported here, so the factory creates it from its name and the
        // result is cast to DialogFragment.
        val sheet = activity.supportFragmentManager.fragmentFactory
            .instantiate(activity.classLoader, "gr.dorberen.store.ui.splash.maintenance.MaintenanceFragment") as DialogFragment
        sheet.arguments = bundleOf("contentUrl" to "https://status.example/", "photoUrl" to "", "infoText" to "Back soon")
        sheet.show(activity.supportFragmentManager, null)
        // show() commits asynchronously, so the looper must run before the sheet's views exist.
        Screen.idle()

        assertTrue("Back soon" in Screen.texts(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
        // The sheet is still added after Back, so the sheet took Back and nothing popped it.
        assertTrue(sheet.isAdded)
        Screen.click(activity, "Back soon")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://status.example/", opened.action to opened.dataString)
    }
}
