package gr.dorberen.store.sportsbook

import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.R
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.SportsEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.all.AllScreen
import gr.dorberen.ui.presentation.main_activity.screens.all.AllScreenViewModel
import gr.dorberen.ui.presentation.main_activity.screens.allsports.AllSportsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.azMenu.settings.settings_screen.SettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.SettingsUiState

/**
 * The A-Z menu's settings: the All screen's Settings opens the ALL graph's settings destination, whose view model (from the
 * app's graph) follows the player's sign-in into the sportsbook: the quick-login settings of this device while signed in,
 * none before, nor after the host's Back.
 */
@RunWith(RobolectricTestRunner::class)
class SportsbookSettingsTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)

    @Test
    fun quickLoginSettingsFollowTheSignIn() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        var settings: SettingsViewModel? = null
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "all", route = "ALL") {
                composable("all") {
                    val allScreenViewModel = hiltViewModel<AllScreenViewModel>()
                    val allSportsViewModel = hiltViewModel<AllSportsViewModel>()
                    val state by allScreenViewModel.uiState.collectAsState()
                    val allSportsState by allSportsViewModel.state.collectAsState()
                    AllScreen(
                        state, allSportsState, allSportsViewModel::onEvent, {}, {}, { _, _, _, _ -> }, { _, _ -> }, { _, _ -> }, {},
                        { navController.navigate("ALL/settings") }, 0.dp,
                    )
                }
                composable("ALL/settings") { settings = hiltViewModel<SettingsViewModel>() }
            }
        }
        Screen.awaitLaidOut(activity, "Settings")
        Screen.click(activity, "Settings")
        assertEquals(SettingsUiState(), settings!!.state.value)

        // the player opens the sportsbook from the lobby; this device keeps remember me on; the bet-shop login signs them in
        val page = openSportsbookLogin(app.first, app.second, backend, "306900015101")
        activity.getSharedPreferences("remember_me", Context.MODE_PRIVATE).edit().putBoolean("remember_me_enabled", true).commit()
        SportsEndpoints.codes["settings-code-1"] = "306900015101"
        page.handleRedirectUrl("https://localhost:8080/?code=settings-code-1")
        // the account's flow is shared on the app's scope: its change reaches the view model a moment later
        Screen.idleWhile(100, 50) { !settings!!.state.value.showQuickLoginSettings }
        // the quick-login settings show; the fingerprint is supported where the device reads one (this host's does)
        assertEquals(SettingsUiState(showQuickLoginSettings = true, isFingerPrintSupported = true), settings!!.state.value)

        // a code the OpenID server refuses shows the wallet's login; its Back signs the player out
        page.handleRedirectUrl("https://localhost:8080/?code=never-issued")
        Screen.await(app.first, app.first.getString(R.string.wallet_login_title))
        Screen.click(app.first, app.first.getString(R.string.wallet_login_back))
        Screen.idleWhile(100, 50) { settings!!.state.value.showQuickLoginSettings }
        assertEquals(SettingsUiState(), settings!!.state.value)
    }
}
