/*
 * Maps theme tokens to roles; the active tokens and the secondary container shape reuse the
 * primary values.
 */
package unnamed

object ThemeTokens {
    val primaryColor = ColorRole.Primary
    val primaryShape = ShapeRole.CornerFull
    val activeColor = primaryColor
    val activeShape = primaryShape
    val secondaryContainerColor = ColorRole.SecondaryContainer
    val secondaryContainerShape = activeShape
}
