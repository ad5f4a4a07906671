package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Colors come back as State, so reading them in composition recomposes when they change.
 */
interface FieldColors {
    @Composable
    fun containerColor(enabled: Boolean): State<ColorKt2>

    @Composable
    fun iconColor(enabled: Boolean): State<ColorKt2>

    @Composable
    fun labelColor(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSource,
    ): State<ColorKt2>

    @Composable
    fun leadingIconColorFor(enabled: Boolean): State<ColorKt2>

    @LegacyOverload
    @Composable
    fun leadingIconColorState(
        enabled: Boolean,
        isError: Boolean,
    ): State<ColorKt2>

    /**
     * By default interactionSource is ignored and the call goes to the two-argument state.
     * Override this to make colors depend on interaction.
     */
    @Composable
    fun leadingIconColor(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSource,
    ): State<ColorKt2> = leadingIconColorState(enabled, isError)

    @Composable
    fun trailingIconColorFor(enabled: Boolean): State<ColorKt2>

    @LegacyOverload
    @Composable
    fun trailingIconColorState(
        enabled: Boolean,
        isError: Boolean,
    ): State<ColorKt2>

    /**
     * Same fallback as the leading icon: interactionSource is ignored unless this is overridden.
     */
    @Composable
    fun trailingIconColor(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSource,
    ): State<ColorKt2> = trailingIconColorState(enabled, isError)

    @Composable
    fun indicatorColor(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSource,
    ): State<ColorKt2>
}
