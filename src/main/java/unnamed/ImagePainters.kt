/*
 * Builds an ImagePainter, defaulting the source offset to zero and the source size to the image's
 * defaultCount by minCount unless the caller passes them.
 */
package unnamed

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

object ImagePainters {
    /**
     * Filter quality is set after construction through apply rather than passed to the
     * constructor.
     */
    fun createPainter(
        image: SportIdSource,
        srcOffset: IntOffset = IntOffset.Zero,
        srcSize: IntSize = IntSize(
            width = image.defaultCount,
            height = image.minCount
        ),
        filterQuality: FilterQuality = FilterQuality.Low
    ): ImagePainter = ImagePainter(
        image = image,
        srcOffset = srcOffset,
        srcSize = srcSize,
    ).apply { this.filterQuality = filterQuality }
}
