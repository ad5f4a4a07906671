package gr.dorberen.store.findsuccess

import android.content.SharedPreferences
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.login.host
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.ui.scannedtickets.ScanTicketDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LB1 scan, TK1/TK2: the lobby's scan opens the scan dialog, whose find-success screen shows the scanned slip the stand-in answers. */
@RunWith(RobolectricTestRunner::class)
class ScanTicketTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    /** The camera can't run here: the scanner's result, the slip's code, is handed on to the dialog's graph as the scanner hands it. */
    @Test
    fun theLobbyScanShowsTheScannedSlip() {
        backend.accounts["306900001301"] = Backend.Account("306900001301", "pw", "", null)
        BetsEndpoints.placed["306900001301"] = mutableListOf("SERIAL1301")
        openLobby(activity, nav)
        ((activity.application as StoreApplication).generatedComponent() as StoreComponent)
            .get(SharedPreferences::class.java).edit().putString("PREFS_MSISDN", "306900001301").commit()
        // the lobby's scan button, over its bottom bar
        Screen.click(activity, activity.getString(R.string.scan_bet_fab_label))
        assertEquals(R.id.scanTicketDialogFragment, nav.currentDestination!!.id)
        val dialog = activity.host().childFragmentManager.fragments.filterIsInstance<ScanTicketDialogFragment>().single()
        val scan = (dialog.childFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        scan.navigate(R.id.scan_ticket_start_destination, bundleOf("ticketId" to "SERIAL130100000042"))
        // the player's slip, its code masked, under its status
        Screen.await(activity, "SERIA*****")
    }
}
