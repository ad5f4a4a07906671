/*
 * Callbacks for the quick-login info screen's more-info, cancel and activate actions.
 */
package unnamed

data class QuickLoginInfoState(
    val onMoreInfoClicked: () -> Unit,
    val onCancelClicked: () -> Unit,
    val onActivateClicked: () -> Unit,
)
