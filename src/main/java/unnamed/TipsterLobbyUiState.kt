/*
 * Holds the lobby's agent flag, start route, a mutable store state and favourite-users state.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class TipsterLobbyUiState(
    val isAgent: Boolean,
    val startDestination: NavigationRoute2,
    val opapStore: MutableState<StoreState?>,
    val favoriteUsersUiState: TipsterFavoriteUsersUiState = TipsterFavoriteUsersUiState()
)
