package unnamed

/**
 * Common dialog properties used in alert dialogs.
 *
 * @property description The description text of the dialog.
 * @property title The title text of the dialog, if any.
 * @property additionalOnDismiss Receives the dismiss action; by default it just invokes it.
 * @property dismissButtonLabel The label of the dismiss button, if any.
 * @property confirmButtonLabel The label of the confirm button, if any.
 * @property dismissOnClickOutside If true, dialog can be dismissed by clicking outside of it.
 * @property dismissOnBackPress If true, dialog can be dismissed by clicking the Android back button
 * @property onDismissButtonClicked Called with the dismiss action when the user clicks on the
 * dismiss button; by default it just invokes it.
 * @property onConfirmButtonClicked Called with the dismiss action when the user clicks on the
 * confirm button; by default it just invokes it.
 */
data class AlertDialogProperties(
    val description: StringBuilderUiModel,
    val title: StringBuilderUiModel? = null,
    val additionalOnDismiss: (onDismiss: () -> Unit) -> Unit = { it() },
    val dismissButtonLabel: StringBuilderUiModel? = null,
    val confirmButtonLabel: StringBuilderUiModel? = ResourceText2(R.string.confirm),
    val dismissOnClickOutside: Boolean = true,
    val dismissOnBackPress: Boolean = true,
    val onDismissButtonClicked: (onDismiss: () -> Unit) -> Unit = { it() },
    val onConfirmButtonClicked: (onDismiss: () -> Unit) -> Unit = { it()},
)
