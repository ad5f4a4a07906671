package unnamed

/**
 * Holds the balance text and beacons store state, each supplied through ValueProvider2.
 */
data class ToolbarUiState(
    val balanceUiState: ValueProvider2<String>,
    val beaconsUiState: ValueProvider2<StoreState>
)
