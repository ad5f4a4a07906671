package unnamed

/**
 * Holds callbacks and a focus signal only; the entered PIN is not stored.
 */
internal data class PinSetupUiState(
    val onSkipClicked: () -> Unit,
    val onPinEntered: (code: String) -> Unit,
    val shouldRequestFocus: c23<Boolean>,
    val onFocusRequestCompleted: () -> Unit,
)
