/*
 * Composable getters that look up the tooltip's description and label text from string resources.
 */
package unnamed

import androidx.compose.runtime.Composable

object BasicTooltipStrings {
    @Composable
    fun description(): String = R.string.stringResource(TooltipStrings.description)

    @Composable
    fun label(): String = R.string.stringResource(TooltipStrings.label)
}
