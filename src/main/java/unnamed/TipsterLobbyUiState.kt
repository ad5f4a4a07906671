package unnamed

/**
 * favoriteUsersUiState defaults to a new TipsterFavoriteUsersUiState when the caller omits it.
 */
data class TipsterLobbyUiState(
    val isAgent: Boolean,
    val startDestination: NavigationRoute2,
    val shop: MutableStateHolder<StoreState>,
    val favoriteUsersUiState: TipsterFavoriteUsersUiState = TipsterFavoriteUsersUiState()
)
