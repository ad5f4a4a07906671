/*
 * Holds lobby UI state: the title resource, navigation items and one-shot navigation events.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The default bottom items start with startScreen, so a custom start item also leads the list
 * unless bottomNavItems is passed.
 */
data class TipsterLobbyUserUiState(
    val titleRes: MutableState<Int?> = mutableStateOf(null),
    val startScreen: DrawerItem = DrawerItem.SelectedStateItem(true),
    val bottomNavItems: List<DrawerItem> = listOf(
        startScreen,
        DrawerItem.SettingsItem(),
        DrawerItem.ProfileItem(),
        DrawerItem.HelpItem(),
        DrawerItem.SupportItem()
    ),
    val navigateUp: Event2<Unit> = Event2(),
    val navigateToRoute: Event2<NavigationRoute2> = Event2(),
)
