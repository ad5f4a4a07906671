/*
 * Fixed sizes and color roles for a button. Every onSurface role resolves to ColorRole.OnSurface
 * and every primary role to ColorRole.Primary through alias chains.
 */
package unnamed

object ButtonColors {
    val onSurfaceColor: ColorRole = ColorRole.OnSurface
    /**
     * Each alias reads an earlier property, so it must stay declared after what it references.
     */
    val onSurfaceContentColor: ColorRole = this.onSurfaceColor
    val iconSize: Dp = 20.dp
    val primaryContainerColor: ColorRole = ColorRole.Primary
    val primaryContentColor: ColorRole = this.primaryContainerColor
    val primaryIconColor: ColorRole = this.primaryContentColor
    val primaryStateLayerColor: ColorRole = this.primaryIconColor
    val height: Dp = 40.dp
    val onSurfaceIconColor: ColorRole = this.onSurfaceContentColor
    val onSurfaceStateLayerColor: ColorRole = this.onSurfaceIconColor
    val variantColor: ColorRole = ColorRole.OnSurfaceVariant
    val onSurfacePressedColor: ColorRole = this.onSurfaceStateLayerColor
}
