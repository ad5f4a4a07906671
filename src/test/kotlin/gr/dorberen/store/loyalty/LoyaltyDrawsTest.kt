package gr.dorberen.store.loyalty

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LoyaltyEndpoints
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LY7: the loyalty draws (LoyaltyNavHost's draws graph: lobby, a draw's details, taking part), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyDrawsTest {
    private val backend = Backend.start()

    /** The lobby's draws entry lists the stand-in's draws; a draw opens its details, whose free participation reaches the stand-in. */
    @Test
    fun aDrawOpensItsDetailsAndTakesPartForFree() {
        val (activity, _) = openLoyaltyGraph(backend, "306900000777")
        Screen.await(activity, "Silver")
        val draws = activity.getString(R.string.loyaltyDrawsTitle)
        Screen.awaitLaidOut(activity, draws)
        Screen.click(activity, draws)
        Screen.awaitLaidOut(activity, "Monthly draw")
        Screen.click(activity, "Monthly draw")
        scrollTo(activity, "Take part for free")
        val before = LoyaltyEndpoints.entries["D-MONTH"] ?: 0
        Screen.click(activity, "Take part for free")
        Screen.idleWhile(40, 25) { (LoyaltyEndpoints.entries["D-MONTH"] ?: 0) == before }
        assertEquals(before + 1, LoyaltyEndpoints.entries["D-MONTH"])
        // back leaves the details, whose loading overlay spins (an endless animation) while the success sheet is up
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
    }
}
