/*
 * Default ui state for the Fireblaze play lobby, with top, middle and bottom side navigation
 * items.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Navigation fields are Compose MutableState holders that start as null, so readers recompose when
 * one is set.
 */
data class FireblazePlayLobbyUiState(
    val sideNavigationUiItems: List<SideNavigationUiItem> = listOf(
        SideNavigationUiItem.Top(),
        SideNavigationUiItem.Middle(),
        SideNavigationUiItem.Bottom()
    ),
    val navigateUp: MutableState<Unit?> = mutableStateOf(null),
    val navigate: MutableState<NavigationRoute2?> = mutableStateOf(null),
    val navigateToBetSummary: MutableState<Unit?> = mutableStateOf(null),
    val navigateToBetBuilder: MutableState<Boolean?> = mutableStateOf(null),
)
