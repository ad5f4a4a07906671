/*
 * Builds CornerShape instances from one size, a percentage, a dp value, or separate percentages or
 * dp values for each corner. pillShape is fixed at 50 percent on every corner.
 */
package unnamed

object ShapeDefaults {

    fun shapeFromSize(size: Float) = shapeFromCorner(CornerSizes.fromSize(size))

    fun shapeFromPercentage(percent: Int) = shapeFromCorner(CornerSizes.fromPercent(percent))

    /**
     * Passes the same resolver for all four corners, in the order topStart, topEnd, bottomEnd,
     * bottomStart.
     */
    fun shapeFromCorner(corner: SizeResolver) = CornerShape(corner, corner, corner, corner)

    fun shapeFromPercentages(topStart: Int = 0, topEnd: Int = 0, bottomEnd: Int = 0, bottomStart: Int = 0) =
        CornerShape(
            CornerSizes.fromPercent(topStart),
            CornerSizes.fromPercent(topEnd),
            CornerSizes.fromPercent(bottomEnd),
            CornerSizes.fromPercent(bottomStart),
        )

    fun shapeFromDp(size: DensityConverter) = shapeFromCorner(CornerSizes.fromDp(size))

    /**
     * Each corner left unset defaults to zero dp, so only the corners that are named get rounded.
     */
    fun shapeFromDps(
        topStart: DensityConverter = DensityConverter(0f),
        topEnd: DensityConverter = DensityConverter(0f),
        bottomEnd: DensityConverter = DensityConverter(0f),
        bottomStart: DensityConverter = DensityConverter(0f),
    ) = CornerShape(
        CornerSizes.fromDp(topStart),
        CornerSizes.fromDp(topEnd),
        CornerSizes.fromDp(bottomEnd),
        CornerSizes.fromDp(bottomStart),
    )

    val pillShape = shapeFromPercentage(50)
}
