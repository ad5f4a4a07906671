package gr.dorberen.store.fireblaze

import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.R
import gr.dorberen.store.bets.winningFireblazeBet
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stores.enterStore
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.DrawsEndpoints
import gr.dorberen.store.stub.WalletEndpoints
import gr.dorberen.store.ui.fireblaze.fragment.FireblazeLobbyFragmentViewModel
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.fireblaze.play.livedraw.viewmodel.FireblazeLiveDrawViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.FireblazeLiveDrawRoute
import unnamed.fireblazeLiveDrawScreen

/** The play lobby's live draw (FB4): its graph's destination, as FireblazePlayLobbyNavHost registers it with the lobby's view model. */
@RunWith(RobolectricTestRunner::class)
class FireblazeLiveDrawTest {
    private val backend = Backend.start()
    private val activity by lazy { Robolectric.buildActivity(AppActivity::class.java).setup().get() }

    /** FB4: with no bets in the draw, the live draw shows its tabs and "No bets"; Create bet hands back to the bet summary. */
    @Test
    fun createBetLeavesTheLiveDraw() {
        val viewModel = ViewModelProvider(activity)[FireblazeLiveDrawViewModel::class.java]
        var created = 0
        activity.setContent {
            NavHost(rememberNavController(), startDestination = FireblazeLiveDrawRoute) {
                fireblazeLiveDrawScreen(viewModel, { created++ }, {}, {})
            }
        }
        Screen.awaitLaidOut(activity, "No bets")
        Screen.click(activity, "Create bet")
        assertEquals(1, created)
        // the view model's own signal (a refresh of the draw) hands back the same way, once
        viewModel.signalRefresh()
        Screen.idleWhile(20, 20) { created < 2 }
        assertEquals(2, created)
        assertEquals(null, viewModel.state.value.navigateToBetSummary.value)
    }

    /**
     * FB4: the player's bet, listed in the draw that the live draw's page reports ended, is replayed through the
     * Fireblaze lobby's place-bet sheet (a second wager at the stand-in), and its winnings claimed by its claim sheet's
     * deposit. The live draw is shown over the lobby fragment's view models, with the callbacks its lobby hands it
     * (the play lobby's side bar opens it by an icon with no text).
     */
    @Test
    fun aBetOfTheDrawIsReplayedAndClaimed() {
        val msisdn = "306900000675"
        val serial = winningFireblazeBet(msisdn)
        val activity = appGraph(R.id.fireblazeLobbyFragment).first
        Screen.awaitLaidOut(activity, "My bets")
        val lobby = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        val viewModel = ViewModelProvider(lobby)[FireblazeLiveDrawViewModel::class.java]
        val lobbyViewModel = ViewModelProvider(lobby)[FireblazeLobbyFragmentViewModel::class.java]
        activity.setContent {
            NavHost(rememberNavController(), startDestination = FireblazeLiveDrawRoute) {
                fireblazeLiveDrawScreen(viewModel, {}, lobbyViewModel::onReplayCouponClicked, lobbyViewModel::onClaimBetClicked)
            }
        }
        viewModel.receiveMessage("""{"event":"DRAW_ENDED","draw_id":"${DrawsEndpoints.activeDraw("FIREBLAZE")}"}""")
        Screen.awaitLaidOut(activity, "Claim ")

        enterStore(activity)
        Screen.click(activity, Screen.texts(activity).first { it.startsWith("Replay ") })
        Screen.click(activity, "0.5")
        Screen.awaitValue { BetsEndpoints.placed[msisdn]?.takeIf { it.size == 2 } }

        Screen.click(activity, Screen.texts(activity).first { it.startsWith("Claim ") })
        Screen.click(activity, activity.getString(R.string.claim_confirm))
        Screen.awaitValue { serial.takeIf { it in WalletEndpoints.claimed } }
        assertEquals(5.0 - 0.5 - 0.5 + 6.0, backend.accounts.getValue(msisdn).balance, 0.001)
    }
}
