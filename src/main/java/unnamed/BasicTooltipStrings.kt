package unnamed

import androidx.compose.runtime.Composable

object BasicTooltipStrings {
    /**
     * Composable because the lookup it wraps must run during composition.
     */
    @Composable
    fun description(): String = StringResources.stringResource(TooltipStrings.description)

    @Composable
    fun label(): String = StringResources.stringResource(TooltipStrings.label)
}
