/*
 * Converts a pixel count to dp using DimensionConverter.
 */
package unnamed

internal fun pxToDp(px: Int): Int {
    return DimensionConverter.pxToDp(px)
}
