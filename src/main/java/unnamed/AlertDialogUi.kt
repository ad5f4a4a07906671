/*
 * Alert dialog settings: Int text values, optional confirm text, confirm callback.
 */
package unnamed

data class AlertDialogUi(
    val message: Int,
    val dismissButtonText: Int,
    val confirmButtonText: Int? = null,
    val dismissOnTapOutside: Boolean = true,
    val onConfirmButtonClicked: () -> Unit = {}
)
