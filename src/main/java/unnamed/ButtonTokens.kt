/*
 * Holds fixed design tokens for a button: color, typography and shape roles plus elevation and
 * dimension values, of which only onSurfaceColor and surfaceColor are visible outside.
 */
package unnamed

object ButtonTokens {

    val onSurfaceColor: ColorRole = ColorRole.OnSurface

    val surfaceColor: ColorRole = ColorRole.Surface

    private val containerElevation: Float = ElevationLevels.defaultElevation

    private val containerHeight: Float = Dimension.of(48.0f)

    private val cornerShape: ShapeRole = ShapeRole.CornerNone

    private val surfaceVariantColor: ColorRole = ColorRole.SurfaceVariant

    private val outlineWidth: Float = Dimension.of(1.0f)

    /**
     * Content, focus, hover, pressed, ripple, icon and trailing-icon colors each copy the one
     * before, back to onSurfaceColor; each must stay declared below the one it reads, since object
     * properties initialize top to bottom.
     */
    private val contentColor: ColorRole = onSurfaceColor

    private val focusColor: ColorRole = contentColor

    private val onSurfaceVariantColor: ColorRole = ColorRole.OnSurfaceVariant

    private val labelTextStyle: TypographyRole = TypographyRole.TitleSmall

    private val hoverColor: ColorRole = focusColor

    private val pressedColor: ColorRole = hoverColor

    private val rippleColor: ColorRole = pressedColor

    private val iconColor: ColorRole = rippleColor

    private val iconSize: Float = Dimension.of(24.0f)

    private val secondaryIconColor: ColorRole = onSurfaceVariantColor

    private val trailingIconColor: ColorRole = iconColor
}
