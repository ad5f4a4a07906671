/*
 * Starts the app graph directly at the anniversary dialog and taps Take part. It then polls the
 * GetAnniversaryDetailsUseCase taken from the application's generated component until that use
 * case reports isSet.
 */
package gr.dorberen.store.lobby

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.GetAnniversaryDetailsUseCase

/** LB6: taking part from the anniversary pop-up registers the player with the stand-in's campaign. */
@RunWith(RobolectricTestRunner::class)
class AnniversaryDialogTest {
    @Test
    fun takingPartRegisters() {
        val (activity, nav) = appGraph(R.id.anniversaryDialogFragment)
        Screen.idle()
        Screen.click(activity, "Take part")
        val details = ((activity.application as StoreApplication).generatedComponent() as StoreComponent)
            .get(GetAnniversaryDetailsUseCase::class.java)
        // Up to 50 tries, each sleeping 20 ms and draining the main looper before invoking the use
        // case with all-null arguments; any stops at the first try whose data has isSet true.
        val isSet = (1..50).any { Thread.sleep(20); Screen.idle(); runBlocking { details.invoke(null, null, null) }.data?.isSet == true }
        assertEquals(true, isSet)
        // Taking part leaves the dialog as the current destination.
        assertEquals(R.id.anniversaryDialogFragment, nav.currentDestination?.id)
    }
}
