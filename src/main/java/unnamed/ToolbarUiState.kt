package unnamed

import androidx.compose.runtime.State

/**
 * Holds the balance text and beacons store state, each supplied as Compose State (the toolbar reads
 * them as State; ValueProvider2 is the copied runtime's name for it).
 */
data class ToolbarUiState(
    val balanceUiState: State<String>,
    val beaconsUiState: State<StoreState>
)
