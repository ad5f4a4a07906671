package gr.dorberen.store.loyalty

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The loyalty graph (LoyaltyNavHost in lobby/fragment/LoyaltyLobbyFragment) and its screens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyGraphTest {
    private val backend = Backend.start()

    /** LY2 in the graph: the lobby route under the graph's toolbar shows the member's tier; the action button scans a bet. */
    @Test
    fun theGraphOpensOnTheLobbyAndScansABet() {
        val (activity, nav) = openLoyaltyGraph(backend, "306900000921")
        Screen.await(activity, "Silver")
        assertTrue(activity.getString(R.string.loyaltyLobbyTitle) in Screen.texts(activity))
        Screen.click(activity, activity.getString(unnamed.R.string.scan_bet_fab_label))
        assertEquals(R.id.scanTicketDialogFragment, nav.currentDestination!!.id)
    }
}
