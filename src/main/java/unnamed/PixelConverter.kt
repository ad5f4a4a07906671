/*
 * Contract for converting a pixel value into dp.
 */
package unnamed

interface PixelConverter {
    fun pixelsToDp(pixels: Float): Float
}
