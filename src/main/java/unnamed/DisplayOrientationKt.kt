/*
 * Rotation checks: any positive angle, or exactly 90 or 270 degrees.
 */
package unnamed

fun ImageOrientation.isRotated(): Boolean = rotationDegrees > 0

fun ImageOrientation.isSwapped(): Boolean =
    rotationDegrees == 90 || rotationDegrees == 270
