/*
 * Starts the app graph at the loyalty-anniversary dialog with an image and a text argument, then
 * checks that the text is shown and the dialog is still the current destination.
 */
package gr.dorberen.store.lobby

import androidx.core.os.bundleOf
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LB7: the loyalty-anniversary dialog shows the text it is given. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyAnniversaryTest {
    @Test
    fun showsItsText() {
        val (activity, nav) = appGraph(R.id.loyaltyAnniversaryDialogFragment,
            bundleOf("image" to "https://img.example/a.png", "text" to "Ten years of rewards"))
        // Lets queued work run first, so the texts below are read from the dialog as it is shown.
        Screen.idle()
        assertTrue(Screen.texts(activity).toString(), "Ten years of rewards" in Screen.texts(activity))
        assertEquals(R.id.loyaltyAnniversaryDialogFragment, nav.currentDestination?.id)
    }
}
