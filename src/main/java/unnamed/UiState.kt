/*
 * Closed set of two singleton states, Idle and Loading, for exhaustive when checks.
 */
package unnamed

sealed class UiState {
    object Idle : UiState()
    object Loading : UiState()
}
