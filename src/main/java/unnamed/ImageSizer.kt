/*
 * Contract for sizing an image source, deriving each dimension from the other.
 */
package unnamed

interface ImageSizer {

    fun getMaxWidth(availableHeight: Int): Int

    fun getMaxHeight(availableWidth: Int): Int

    fun scaleHeight(actualWidth: Int): Int

    fun scaleWidth(actualHeight: Int): Int

    fun getSource(): Any
}
