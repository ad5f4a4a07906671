package unnamed

/**
 * A shape whose outline is a rounded rectangle path.
 *
 * @param cornerRadius The radius of the rounded corners
 */

class RoundedCornerShape(
    private val cornerRadius: Float
) : OutlineFactory {

    /**
     * Ignores layoutDirection and density, so the outline depends only on size and cornerRadius.
     */
    override fun createOutline(
        size: Long,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline3 {
        return Outline3.OutlineGeneric(
            path = PowerspinStatisticsComposables.roundedRectPath(
                size = size,
                cornerRadius = cornerRadius
            )
        )
    }
}
