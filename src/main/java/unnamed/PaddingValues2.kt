/*
 * Holds four fixed paddings and turns start and end into left or right by layout direction.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class PaddingValues2(
    private val start: Dp, private val top: Dp, private val end: Dp, private val bottom: Dp
) : PaddingValues {

    init {
        // Non-short-circuit and tests all four sides; a NaN side also fails because NaN >= 0f is
        // false.
        if (!((start.value >= 0f) and (top.value >= 0f) and (end.value >= 0f) and (bottom.value >= 0f))) {
            throwIllegalArgumentException("Padding must be non-negative")
        }
    }

    override fun calculateTopPadding(): Dp = top
    /**
     * In Rtl the left side takes end and the right side takes start, so start = 8.dp becomes right
     * padding of 8.dp.
     */
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
        if (layoutDirection == LayoutDirection.Ltr) start else end

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
        if (layoutDirection == LayoutDirection.Ltr) end else start

    override fun calculateBottomPadding(): Dp = bottom

    /**
     * Equality compares all four sides, matching the fields combined in hashCode.
     */
    override fun equals(other: Any?): Boolean = other is PaddingValues2 && start == other.start &&
            top == other.top && end == other.end && bottom == other.bottom

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String = "PaddingValues(start=$start, top=$top, end=$end, bottom=$bottom)"
}
