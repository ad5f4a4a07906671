/*
 * Holds the tipster lobby agent screen's UI state: a mutable title resource plus navigation
 * holders.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Because bottomNavItems defaults to including startScreen, overriding startScreen alone also
 * changes the first bottom item.
 */
data class TipsterLobbyAgentUiState(
    val titleRes: MutableState<Int?> = mutableStateOf(null),
    val startScreen: DrawerItem = DrawerItem.LoginItem(isSelected = true),
    val bottomNavItems: List<DrawerItem> = listOf(startScreen, DrawerItem.SettingsItem(), DrawerItem.HomeItem()),
    val navigateUp: NavigationState<Unit> = NavigationState(),
    val navigateToRoute: NavigationState<NavigationRoute2> = NavigationState(),
)
