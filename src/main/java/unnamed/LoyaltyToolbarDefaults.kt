/*
 * Holds fixed design values for the loyalty toolbar (colour-scheme tokens, shape tokens and
 * measures), each assigned once in the init block and read as plain properties.
 */
package unnamed

import androidx.compose.ui.unit.dp

object LoyaltyToolbarDefaults {

    val containerColor: ColorSchemeKeyTokens
    val contentColor: ColorSchemeKeyTokens
    val cornerShape: ShapeKeyTokens
    val paddingSmall: Float
    val paddingLarge: Float
    private val noneShape: ShapeKeyTokens
    val borderWidth: Float
    private val dividerThickness: Float
    private val indicatorColor: ColorSchemeKeyTokens

    init {
        containerColor = ColorSchemeKeyTokens.SurfaceContainerLow
        contentColor = ColorSchemeKeyTokens.OnSurfaceVariant
        cornerShape = ShapeKeyTokens.CornerExtraLargeTop
        // Calling .value turns the Dp back into a plain Float, so paddingSmall holds 4f and
        // paddingLarge holds 32f, both meant as dp counts.
        paddingSmall = 4.0f.dp.value
        paddingLarge = 32.0f.dp.value
        noneShape = ShapeKeyTokens.CornerNone
        borderWidth = ZS0.b()
        dividerThickness = ZS0.b()
        indicatorColor = ColorSchemeKeyTokens.Secondary
    }
}
