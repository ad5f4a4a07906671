/*
 * Shows a two-button AlertDialog from a fragment, each button calling its own callback.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** A yes/no question: [positiveRes] answers [onPositive], No answers [onNegative]. */
fun Fragment.showBinaryDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes positiveRes: Int,
    isCancelable: Boolean,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
) {
    // requireContext throws unless the fragment is attached; a back press or outside tap, allowed
    // when cancelable, dismisses without calling either callback.
    AlertDialog.Builder(requireContext())
        .setTitle(titleRes)
        .setMessage(messageRes)
        .setCancelable(isCancelable)
        .setPositiveButton(positiveRes) { _, _ -> onPositive() }
        .setNegativeButton(R.string.no) { _, _ -> onNegative() }
        .show()
}
