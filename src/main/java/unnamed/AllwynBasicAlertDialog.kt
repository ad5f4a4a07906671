/*
 * Shows an alert dialog in response to navigation events. When navigationState emits dialog
 * properties, they are stored and a shared visibility flag is set; an optional dismissNavigation
 * hides the dialog and clears the stored properties. The stored properties are turned into strings
 * and passed to AlertDialogContent. AlertDialogContent draws a Material3 AlertDialog only while
 * that flag is true. Each button handler in the properties is given a lambda that hides the
 * dialog.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
fun AllwynBasicAlertDialog(
    navigationState: NavigationState<AlertDialogProperties>,
    modifier: Modifier = Modifier,
    dismissNavigation: NavigationState<Unit>? = null
) {
    // Visibility is kept apart from the stored properties, so the buttons can hide the dialog and
    // leave its data in place. Only dismissNavigation clears the data.
    val showDialog = remember {
        mutableStateOf(false)
    }

    val dataStorage = remember {
        mutableStateOf<AlertDialogProperties?>(null)
    }


    // Each emission replaces any properties already stored and shows the dialog again.
    navigationState.ObserveNavigation {
        dataStorage.value = it

        showDialog.value = true
    }

    // The dialog is hidden before its data is cleared.
    dismissNavigation?.ObserveNavigation {
        showDialog.value = false

        dataStorage.value = null
    }

    val contentData = dataStorage.value

    // Nothing is composed while no properties are stored.
    contentData?.let { dialogData ->
        val description = dialogData.description?.resolve()
        val title = dialogData.title?.resolve()
        // The confirm button is always shown and falls back to the string resource for its label.
        // The dismiss button appears only when a dismiss label is given.
        val confirmButtonText = dialogData.confirmButtonLabel?.resolve() ?: stringResource(R.string.alertConfirm)
        val dismissBtnText = dialogData.dismissButtonLabel?.resolve()

        AlertDialogContent(
            modifier = modifier,
            showState = showDialog,
            onDismiss = {
                dialogData.additionalOnDismiss.invoke {
                    // This runs only if additionalOnDismiss calls the lambda it receives, so the
                    // properties decide whether a dismiss request closes the dialog.
                    showDialog.value = false
                }
            },
            dismissButton = {
                if (dismissBtnText != null) {
                    AppButtons.TextButton(
                        text = dismissBtnText,
                        onClick = {
                            dialogData.onDismissButtonClicked.invoke {
                                showDialog.value = false
                            }
                        }
                    )
                }
            },
            description = description,
            confirmButton = {
                AppButtons.TextButton(
                    text = confirmButtonText,
                    onClick = {
                        dialogData.onConfirmButtonClicked.invoke {
                            showDialog.value = false
                        }
                    }
                )
            },
            title = title,
            dismissOnBackPress = dialogData.dismissOnBackPress,
            dismissOnClickOutside = dialogData.dismissOnClickOutside,
        )
    }
}

/**
 * By default, onDismiss and the default confirm button both hide the dialog through showState.
 */
@Composable
fun AlertDialogContent(
    modifier: Modifier = Modifier,
    showState: MutableState<Boolean> = remember { mutableStateOf(false) },
    onDismiss: () -> Unit = { showState.value = false },
    description: String? = null,
    dismissButton: @Composable (() -> Unit)? = {},
    confirmButton: @Composable () -> Unit = {
        AppButtons.TextButton(
            text = stringResource(R.string.alertConfirm),
            onClick = onDismiss
        )
    },
    title: String? = null,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = false
) {
    // Returning early composes no dialog at all, so no window exists while it is hidden.
    if (!showState.value) {
        return
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = confirmButton,
        modifier = modifier,
        dismissButton = dismissButton,
        icon = null,
        title = title?.let {
            {
                // A null title or description passes a null slot, so AlertDialog leaves that area
                // out.
                Text(
                    text = title,
                    color = getAppColors().textColor(),
                    fontSize = 24.sp,
                    lineHeight = 32.sp,
                    style = AppTheme.typography.titleStyle
                )
            }
        },
        text = description?.let {
            {
                Text(
                    text = description,
                    color = getAppColors().textColor(),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    style = AppTheme.typography.bodyStyle
                )
            }
        },
        shape = AppTheme.shapes.medium,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside
        )
    )
}
