/*
 * Holds the consecutive-draw options to show and the callback run when one of them is clicked.
 */
package unnamed

data class EurojackpotConsecutiveDrawsUiState(
    val consecutiveDrawsSelections: List<SelectionOption>,
    val onConsecutiveDrawSelectionClick: (SelectionOption) -> Unit,
)
