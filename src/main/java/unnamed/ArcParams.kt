/*
 * Holds one arc's rotation, start and end angles, and scale, immutably.
 */
package unnamed

private class ArcParams(
    val rotation: Float,
    val startAngle: Float,
    val endAngle: Float,
    val scale: Float,
)
