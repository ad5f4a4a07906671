package unnamed

import androidx.compose.ui.unit.LayoutDirection

interface Alignment {
    /**
     * Returns the element's offset inside the container; layoutDirection lets start and end follow
     * the locale.
     */
    fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset

    companion object {
        /**
         * Biases run from -1 (start or top) through 0 (centre) to 1 (end or bottom); the
         * horizontal bias comes first.
         */
        val TopStart: Alignment = BiasAlignment(-1f, -1f)
        val TopCenter: Alignment = BiasAlignment(0f, -1f)
        val TopEnd: Alignment = BiasAlignment(1f, -1f)
        val CenterStart: Alignment = BiasAlignment(-1f, 0f)
        val Center: Alignment = BiasAlignment(0f, 0f)
        val CenterEnd: Alignment = BiasAlignment(1f, 0f)
        val BottomStart: Alignment = BiasAlignment(-1f, 1f)
        val BottomCenter: Alignment = BiasAlignment(0f, 1f)
        val BottomEnd: Alignment = BiasAlignment(1f, 1f)

    /**
     * Single-axis alignments use the same bias scale for one dimension only.
     */
    val Top: Vertical = BiasAlignment.Vertical(-1f)
    val CenterVertical: Vertical = BiasAlignment.Vertical(0f)
    val Bottom: Vertical = BiasAlignment.Vertical(1f)
    val Start: Horizontal = BiasAlignment.Horizontal(-1f)
    val CenterHorizontal: Horizontal = BiasAlignment.Horizontal(0f)
    val End: Horizontal = BiasAlignment.Horizontal(1f)
    }

    interface Horizontal {
        /**
         * Align an element horizontally. Returns the aligned horizontal offset
         * relative to the container.
         *
         * @param size the element size
         * @param space the container size
         * @param layoutDirection the layout direction, can be used to match
         *   locale layout direction (left-to-right or right-to-left).
         */
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    /**
     * Vertical alignment takes no layout direction, since top and bottom do not depend on locale.
     */
    interface Vertical {
        /**
         * Align an element vertically. Returns the aligned vertical offset
         * relative to the container.
         *
         * @param size the element size
         * @param space the container size
         */
        fun align(size: Int, space: Int): Int
    }
}
