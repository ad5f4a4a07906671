/*
 * Extension helpers let fragments and activities show alert dialogs, request or check runtime
 * permissions, and open this app's system settings page. The dialog helpers build an AlertDialog
 * from string resources and pass button presses and cancellation to lambdas supplied by the
 * caller. The permission helpers first ask the context whether the permissions are already held,
 * and only prompt when they are not.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

fun Fragment.showRetryDialog(
    @StringRes stringRes: Int,
    @StringRes positiveBtnStringRes: Int,
    @StringRes negativeBtnStringRes: Int,
    isCancellable: Boolean,
    retryAction: () -> Unit,
    closeAction: () -> Unit
) {
    // Cancelling with back or an outside touch also runs closeAction, so callers get one outcome
    // for both ways of leaving.
    AlertDialog
        .Builder(requireContext())
        .setMessage(stringRes)
        .setPositiveButton(positiveBtnStringRes) { _, _ -> retryAction() }
        .setNegativeButton(negativeBtnStringRes) { _, _ -> closeAction() }
        .setOnCancelListener { closeAction() }
        .setCancelable(isCancellable)
        .show()
}

fun Activity.showErrorDialog(errorCode: String) {
    // The positive listener is set after show(), because only then does the button exist; it
    // replaces the default dismiss, so a press finishes the activity.
    AlertDialog
        .Builder(this)
        .setMessage(
            getString(R.string.errorDialogMessage, errorCode)
        )
        .setCancelable(false)
        .setPositiveButton(R.string.positiveButtonText, null)
        .show()
        .getButton(DialogInterface.BUTTON_POSITIVE)
        .setOnClickListener { finish() }
}

fun Fragment.requestPermissions(
    requiredPermissions: Array<String>,
    grantedAction: () -> Unit = {},
    failureAction: () -> Unit = {}
) {
    val hasPermissions = requireContext().hasPermissions(requiredPermissions)

    if (!hasPermissions) {
        // Each required permission is looked up in the result map, and a missing or false entry
        // counts as denied, so a single refusal runs failureAction.
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val areAllPermissionsGranted = requiredPermissions.all { result[it] == true }

            when {
                areAllPermissionsGranted -> grantedAction()
                else -> failureAction()
            }

        }.launch(requiredPermissions)
        // Returning here stops grantedAction from running before the user answers.
        return
    }

    // The permissions are already held, so grantedAction runs at once with no prompt.
    grantedAction()
}

fun Fragment.checkPermissions(
    requiredPermissions: Array<String>,
    grantedAction: () -> Unit,
    failureAction: () -> Unit
) {
    val hasPermissions = requireContext().hasPermissions(requiredPermissions)

    when {
        hasPermissions -> grantedAction()
        else -> failureAction()
    }
}

fun Fragment.openAppSettings() {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // The package URI opens the details screen for this app.
        data = Uri.fromParts("package", requireContext().packageName, null)
        addCategory(Intent.CATEGORY_DEFAULT)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    }.also(this::startActivity)
}

fun Fragment.showTextDialog(
    @StringRes stringRes: Int,
    text: String,
    onPositive: () -> Unit = {}
) {
    // Cancelling also calls onPositive, so a dismissal counts the same as confirming.
    AlertDialog
        .Builder(requireContext())
        .setMessage(
            getString(stringRes, text)
        )
        .setPositiveButton(R.string.positiveButtonText) { _, _ -> onPositive() }
        .setOnCancelListener { onPositive() }
        .show()
}

fun Fragment.showAlertDialog(
    @StringRes stringRes: Int,
    isCancellable: Boolean = true,
    onPositive: () -> Unit = {}
) {
    // Cancelling runs onPositive, as in showTextDialog, unless isCancellable is false.
    AlertDialog
        .Builder(requireContext())
        .setMessage(stringRes)
        .setPositiveButton(R.string.positiveButtonText) { _, _ -> onPositive() }
        .setOnCancelListener { onPositive() }
        .setCancelable(isCancellable)
        .show()
}
