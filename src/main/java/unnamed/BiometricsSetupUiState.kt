/*
 * Bundles the skip and activate click handlers as one UI state value.
 */
package unnamed

data class BiometricsSetupUiState(
    val onSkipClicked: () -> Unit,
    val onActivateClicked: () -> Unit
)
