package unnamed

/**
 * Parameters for arc item placement
 * @param rotation The rotation angle of the item
 * @param startAngle The start angle of the arc item
 * @param endAngle The end angle of the arc item
 * @param scale The scale of the item
 */
internal class ArcLayoutParams(
    val rotation: Float,
    val startAngle: Float,
    val endAngle: Float,
    val scale: Float,
)
