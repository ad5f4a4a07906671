package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

/** Returns a new [Rect] formed from the top left coordinate and the bottom right coordinate. */
public fun rectFromCorners(topLeft: Offset, bottomRight: Offset): Rect =
    Rect(
        left = topLeft.x,
        top = topLeft.y,
        right = bottomRight.x,
        bottom = bottomRight.y,
    )

/**
 * Returns a new rectangle with the given offset from the origin and with the given size. The
 * `left` will be `offset.x`, the `right` `offset.x + size.width`, the `top` `offset.y` and the
 * `bottom` `offset.y + size.height`.
 */
public fun rectFromOffsetAndSize(offset: Offset, size: Size): Rect =
    Rect(
        left = offset.x,
        top = offset.y,
        right = offset.x + size.width,
        bottom = offset.y + size.height,
    )

/** Returns a new square with the given [radius] around the [center]. */
public fun rectFromCenter(center: Offset, radius: Float): Rect =
    Rect(
        left = center.x - radius,
        top = center.y - radius,
        right = center.x + radius,
        bottom = center.y + radius,
    )
