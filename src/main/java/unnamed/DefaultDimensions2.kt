package unnamed

/**
 * A DrawDetailsUiGame fixed to the ColorPalette colours base, accent and base, in that order.
 */
class DefaultDimensions2 : DrawDetailsUiGame(ColorPalette.base, ColorPalette.accent, ColorPalette.base)
