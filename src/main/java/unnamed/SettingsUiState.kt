/*
 * Settings screen flags for quick-login visibility and for fingerprint support and enablement, all
 * false by default.
 */
package unnamed

data class SettingsUiState(
    val showQuickLoginSettings: Boolean = false,
    val isFingerPrintSupported: Boolean = false,
    val isFingerPrintEnabled: Boolean = false
)
