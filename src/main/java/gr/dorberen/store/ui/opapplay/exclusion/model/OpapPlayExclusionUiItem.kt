package gr.dorberen.store.ui.opapplay.exclusion.model

import androidx.annotation.StringRes

/** A card's exclusion as the login shows it: the message and the two arguments (dates) it may take. */
data class OpapPlayExclusionUiItem(
    @StringRes val messageResId: Int,
    val arg1: String? = null,
    val arg2: String? = null,
)
