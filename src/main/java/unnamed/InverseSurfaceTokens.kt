/*
 * Maps the inverse-surface style to its container color, content color, shape and typography
 * roles.
 */
package unnamed

object InverseSurfaceTokens {
    val containerColor: ColorRole = ColorRole.InverseSurface
    val shape: ShapeRole = ShapeRole.CornerExtraSmall
    val contentColor: ColorRole = ColorRole.InverseOnSurface
    val typography: TypographyRole = TypographyRole.BodySmall
}
