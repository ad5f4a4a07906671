package unnamed

import androidx.compose.ui.layout.v

/**
 * Gives null when the source carries no LayoutIdData.
 */
internal fun layoutIdOf(sizer: LayoutChild): Any? = (sizer.source as? LayoutIdData)?.layoutId

/**
 * A null placeable measures as zero.
 */
internal fun widthOrZero(placeable: v?): Int = placeable?.B0() ?: 0

internal fun heightOrZero(placeable: v?): Int = placeable?.t0() ?: 0

// Leaves Int.MAX_VALUE unchanged; otherwise subtracts and clamps at zero.
internal fun saturatingMinus(value: Int, other: Int): Int = if (value == Int.MAX_VALUE) value else (value - other).coerceAtLeast(0)
