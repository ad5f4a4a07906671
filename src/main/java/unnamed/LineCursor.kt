/*
 * Mutable cursor for a line-based layout, holding a line index, a position in that line and two Dp
 * axis sizes.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class LineCursor(
    var lineIndex: Int = 0,
    var positionInLine: Int = 0,
    var maxMainAxisSize: Dp = 0.dp,
    var maxCrossAxisSize: Dp = 0.dp
) {
    /**
     * Overwrites all four fields in one call, so a single instance can be reset in place.
     */
    fun set(
        lineIndex: Int,
        positionInLine: Int,
        maxMainAxisSize: Dp,
        maxCrossAxisSize: Dp
    ) {
        this.lineIndex = lineIndex
        this.positionInLine = positionInLine
        this.maxMainAxisSize = maxMainAxisSize
        this.maxCrossAxisSize = maxCrossAxisSize
    }
}
