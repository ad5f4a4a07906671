/*
 * Checks that the already-participated sheet renders its message when it is shown straight onto a
 * freshly set-up activity's fragment manager, with no backend started.
 */
package gr.dorberen.store.mybets

import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bigwinnability.alreadyparticipated.fragment.BigWinnabilityAlreadyParticipatedFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BigWinnabilityTest {

    /** BW4: the already-participated sheet, injected through the app's fragment component, tells the player so. */
    @Test
    fun alreadyParticipatedSheetSaysSo() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // The sheet is shown directly rather than navigated to, so the check depends only on the
        // fragment's own injection and layout.
        BigWinnabilityAlreadyParticipatedFragment().show(activity.supportFragmentManager, "alreadyParticipated")
        // DialogFragment.show commits its transaction asynchronously, so pending work is run
        // before the texts are read.
        Screen.idle()
        // The message argument is the full list of on-screen texts, which the failure report
        // prints when the sentence is missing.
        assertTrue(Screen.texts(activity).toString(), "You are already taking part in this promotion." in Screen.texts(activity))
    }
}
