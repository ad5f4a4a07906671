/*
 * Turns the lobby view model's LiveData and StateFlow into Compose state and hands it to the
 * shared bottom navigation renderer. Item clicks are sent back to the view model.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.store.ui.lobby.LobbyViewModel

@Composable
fun LobbyBottomNavigationContent(
    modifier: Modifier = Modifier,
    lobbyViewModel: LobbyViewModel
) {
    // This has no initial value, so it stays null until the LiveData emits.
    val navItems by lobbyViewModel.bottomNavigationItems.observeAsState()
    val showBadge by lobbyViewModel.showBottomNavigationBadge.observeAsState(false)
    val itemBadgeNumber by lobbyViewModel.bottomNavigationBadgeNumber.observeAsState(0)
    val shouldDisableFab by lobbyViewModel.shouldDisableFab.collectAsStateWithLifecycle()

    // The `?: return` below makes this composable emit nothing while the nav items are still null.
    BottomNavigationComposables.renderNavigationContent(
        modifier = modifier,
        navItems = navItems ?: return,
        showBadge = showBadge,
        itemBadgeNumber = itemBadgeNumber,
        shouldDisableFab = shouldDisableFab,
        onClicked = lobbyViewModel::onBottomNavigationItemClicked
    )
}
