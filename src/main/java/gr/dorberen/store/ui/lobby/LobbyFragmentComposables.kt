/*
 * Extension composables on LobbyFragment, so they can only be called with the fragment in scope,
 * reading its lobbyViewModel and dashboardViewModel. They turn LiveData and StateFlow into Compose
 * state, so the header balance, game timers, loyalty prompt and action button recompose as those
 * sources change.
 */
package gr.dorberen.store.ui.lobby

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import gr.dorberen.store.R
import gr.dorberen.store.ui.DashboardGeneralViewModel
import unnamed.AppButtons
import unnamed.DailyRewardsState
import unnamed.Dimensions
import unnamed.LobbyBottomNavigationContent
import unnamed.LobbyFabButton
import unnamed.LobbyHeader
import unnamed.LoyaltyFabType

/** The lobby's header: logo and top-up, with the balance the dashboard holds. */
@Composable
internal fun LobbyFragment.CustomToolbar(toolbarViewModel: DashboardGeneralViewModel) {
    // End alignment puts the balance under the header's right-hand side.
    Column(horizontalAlignment = Alignment.End) {
        LobbyHeader(onTopUpClicked = lobbyViewModel::onTopUpClicked)
        Text(
            text = toolbarViewModel.getBalanceText().value,
            color = Color.White,
            modifier = Modifier.padding(horizontal = Dimensions.spacingLarge),
        )
    }
}

/** The running games' next-draw timers, as the dashboard ticks them (title and time left). */
@Composable
internal fun LobbyFragment.DashboardWidgets() {
    // Each observeAsState subscribes for as long as this stays composed and gives null until its
    // LiveData has a value. filterNotNull drops those, so the row holds zero to three columns,
    // always in the order Kino, Powerspin, Fireblaze.
    val timers = listOf(
        dashboardViewModel.getKinoTimerMessage().observeAsState().value,
        dashboardViewModel.getPowerspinTimerMessage().observeAsState().value,
        dashboardViewModel.getFireblazeTimerMessage().observeAsState().value,
    ).filterNotNull()
    Row(
        modifier = Modifier.fillMaxWidth().padding(Dimensions.spacingSmall),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // Destructuring takes the message's first component as the title and its second as the
        // time left.
        timers.forEach { (title, time) ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = title, color = Color.White)
                Text(text = time, color = Color.White)
            }
        }
    }
}

/** Offered to players outside the rewards club (the lobby holds the scheme's header for them): join. */
@Composable
internal fun LobbyFragment.LoyaltyLoginPrompt() {
    // While the state is null nothing is drawn; once it has any value the prompt shows, and that
    // value is not read further.
    lobbyViewModel.demoLoyaltySchemeState.observeAsState().value ?: return
    Row(
        modifier = Modifier.fillMaxWidth().padding(Dimensions.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = stringResource(R.string.lobby_loyalty_login_title), color = Color.White, modifier = Modifier.weight(1f))
        AppButtons.FilledButton(
            text = stringResource(R.string.lobby_loyalty_login_button),
            onClick = lobbyViewModel::onSubscribeToLoyaltyClicked,
        )
    }
}

/**
 * The lobby's action button over its bottom bar. With daily rewards on, the button is flip and
 * win (the daily reward), otherwise scan a bet; this lobby version keeps no missions buttons.
 */
@Composable
internal fun LobbyFragment.BottomNavigation() {
    // Collection pauses while the lifecycle is below STARTED, so the state only updates while the
    // lobby is visible.
    val dailyRewards by lobbyViewModel.dailyRewardsState.collectAsStateWithLifecycle()
    // remember keeps one derived State across recompositions. derivedStateOf reads dailyRewards
    // inside, so the button type is recomputed only when that changes. The State itself is passed
    // on, so LobbyFabButton reads its current value.
    val fabType = remember {
        derivedStateOf { if (dailyRewards is DailyRewardsState.Enabled) LoyaltyFabType.Default else LoyaltyFabType.ScanBet }
    }
    Column(horizontalAlignment = Alignment.End) {
        // Both mission flags are false, so the mission callbacks are wired but their buttons are
        // not shown.
        LobbyFabButton(
            fabType = fabType,
            showMissionFab = false,
            showMissionsGiftFab = false,
            onScanBetClicked = lobbyViewModel::onScanBetClicked,
            onFlipAndWinFabClicked = lobbyViewModel::onFlipAndWinFabClicked,
            onMissionFabClicked = lobbyViewModel::onShowMissionsClicked,
            onMissionsGiftFabClicked = lobbyViewModel::onShowRewardsButtonClicked,
        )
        // Placed in the column below the action button, so the button sits above the bar.
        LobbyBottomNavigationContent(lobbyViewModel = lobbyViewModel)
    }
}
