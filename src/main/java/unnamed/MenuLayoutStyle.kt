/*
 * Style values for a menu layout. Implementers supply the colors and elevation, while border,
 * corners, a packed 48 by 48 dp touch target and an unbounded height have defaults.
 */
package unnamed

import androidx.compose.ui.unit.Dp

interface MenuLayoutStyle {
    val primaryColor: Long
    val secondaryColor: Long
    val tertiaryColor: Long
    val borderWidth: Float get() = 2.0f
    val cornerRadius: Float get() = 16.0f
    val elevation: Float
    val minTouchTargetSize: Long get() = packSize(Dp(48f), Dp(48f))
    val maxHeight: Float get() = Float.MAX_VALUE
}
