/*
 * Flip flag plus rotation in degrees; DEFAULT is a shared unflipped, zero-rotation instance.
 */
package unnamed

class ImageOrientation(val isFlipped: Boolean, val rotationDegrees: Int) {
    companion object {
        val DEFAULT: ImageOrientation = ImageOrientation(false, 0)
    }
}
