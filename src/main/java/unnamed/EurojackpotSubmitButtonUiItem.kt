/*
 * Holds Compose state for a submit button: its column count text, enabled flag and cost text.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class EurojackpotSubmitButtonUiItem(
        val numberOfColumns: MutableState<String>,
        val enabled: MutableState<Boolean>,
        val cost: MutableState<String>,
)
