package unnamed

import androidx.compose.ui.graphics.Color

/** A colour of the Kino paytable, as an ARGB value, with the paytable's own colours. */
class UiColor(val argb: Long) {
    val color: Color get() = Color(argb)

    companion object {
        fun of(argb: Long): UiColor = UiColor(argb)

        /** Text and cells that stand out: the row of the picked count. */
        fun highlighted(): Long = 0xFFFFFFFF

        /** Plain text. */
        fun regular(): Long = 0xFF042436

        /** Cells that are not highlighted. */
        fun idle(): Long = 0xFFEEEEEE

        /** [argb] with its alpha replaced by [alpha] (0 to 1). */
        fun withAlpha(argb: Long, alpha: Float): Long =
            ((alpha * 255).toLong() shl 24) or (argb and 0xFFFFFF)
    }
}
