package gr.dorberen.store.powerspin

import androidx.core.os.bundleOf
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.ui.powerspinlobby.info.PowerspinInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Powerspin sheets that no screen of the code opens by itself: the game's info and the changed-price question. */
@RunWith(RobolectricTestRunner::class)
class PowerspinSheetsTest {

    /** PS8: the info sheet lists the game's numbered sections, their texts with what they underline. */
    @Test
    fun theInfoSheetListsTheRules() {
        val activity = appGraph(R.id.appFragment).first
        PowerspinInfoFragment().show(activity.supportFragmentManager, null)
        Screen.awaitLaidOut(activity, "How to play Powerspin")
        Screen.awaitLaidOut(activity, "1. Prize table")
        Screen.awaitLaidOut(activity, "see the full prize table")
        Screen.awaitLaidOut(activity, "2. Number sets")
    }

    /**
     * PS3: the changed-price sheet over the Powerspin lobby (as its replay of a bet at an old stake opens it) answers the
     * lobby: edit closes it, continue opens the place-bet sheet.
     */
    @Test
    fun theChangedPriceSheetAnswersTheLobby() {
        val (activity, nav) = appGraph(R.id.powerspinFlow)
        Screen.idle()
        nav.navigate(R.id.oldStakeDestination, bundleOf("requestKey" to "PS_LOBBY_OLD_STAKE_REQUEST_KEY"))
        Screen.awaitLaidOut(activity, activity.getString(R.string.Text_title))
        Screen.click(activity, activity.getString(R.string.Text_edit))
        // past the lobby's 300 ms before a replay's place-bet sheet: edit opens none
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(30) }
        assertEquals(R.id.powerspinLobbyFragment, nav.currentDestination!!.id)
        nav.navigate(R.id.oldStakeDestination, bundleOf("requestKey" to "PS_LOBBY_OLD_STAKE_REQUEST_KEY"))
        Screen.awaitLaidOut(activity, activity.getString(R.string.Text_continue))
        Screen.click(activity, activity.getString(R.string.Text_continue))
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        assertEquals(R.id.placeBetDialog, nav.currentDestination!!.id)
    }
}
