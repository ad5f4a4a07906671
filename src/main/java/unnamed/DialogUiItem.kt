/*
 * Describes a dialog whose title and positive action are required. The description can be a string
 * resource, plain text or a plurals resource with its quantity and value, and the negative action
 * is optional.
 */
package unnamed

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

data class DialogUiItem(
    val type: DialogType,
    val title: Int,
    @StringRes
    val descriptionRes: Int? = null,
    val descriptionText: String? = null,
    @PluralsRes
    val descriptionPluralsRes: Int? = null,
    val pluralsQuantity: Int? = null,
    val pluralsValue: Any? = null,
    @StringRes
    val negativeActionText: Int? = null,
    @StringRes
    val positiveActionText: Int,
    val onPositiveDialogAction: () -> Unit,
    val onNegativeDialogAction: (() -> Unit)? = null,
)
