/*
 * Declares the colours a text-field style supplies, each returned from composition as State<Color>
 * so readers recompose on change. Inputs are the enabled and error flags, plus an
 * InteractionSource for the members that take one.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface FieldColors {
    @Composable
    fun containerColor(enabled: Boolean): State<Color>

    @Composable
    fun iconColor(enabled: Boolean): State<Color>

    @Composable
    fun labelColor(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSource,
    ): State<Color>

    @Composable
    fun leadingIconColorFor(enabled: Boolean): State<Color>

    @LegacyOverload
    @Composable
    fun leadingIconColorState(
        enabled: Boolean,
        isError: Boolean,
    ): State<Color>

    /**
     * The default ignores interactionSource and delegates to the two-argument overload, so
     * implementations overriding only that overload still answer here.
     */
    @Composable
    fun leadingIconColor(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSource,
    ): State<Color> = leadingIconColorState(enabled, isError)

    @Composable
    fun trailingIconColorFor(enabled: Boolean): State<Color>

    @LegacyOverload
    @Composable
    fun trailingIconColorState(
        enabled: Boolean,
        isError: Boolean,
    ): State<Color>

    /**
     * Same delegation as leadingIconColor, to trailingIconColorState.
     */
    @Composable
    fun trailingIconColor(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSource,
    ): State<Color> = trailingIconColorState(enabled, isError)

    @Composable
    fun indicatorColor(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSource,
    ): State<Color>
}
