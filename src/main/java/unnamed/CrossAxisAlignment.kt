package unnamed

import androidx.compose.ui.layout.Placeable

/**
 * The alignment to apply on the cross axis of a layout item.
 */
sealed class CrossAxisAlignment {
    /**
     * Returns the position of this item relatively to the cross axis where zero is at the start of
     * the given [size], taking the given [layoutDirection] into account.
     *
     * @param size the size of the available space in which this item should be placed
     * @param layoutDirection the current layout direction (left-to-right or right-to-left)
     * @param placeable the item's Placeable to be aligned
     * @param beforeCrossAxisAlignmentLine not used by the alignments declared here
     * @return the relative offset of this item within the available [size]
     */
    abstract fun calculatePosition(

        size: Int,
        layoutDirection: LayoutDirection,
        placeable: Placeable,
        beforeCrossAxisAlignmentLine: Int
    ): Int

    /**
     * Returns the position of the alignment line of this item relative to the cross axis.
     *
     * @param placeable the item's Placeable
     * @return the position of the alignment line, or null when no alignment line is used
     */
    open fun getAlignmentLine(placeable: Placeable): Int? = null

    /**
     * Indicates whether this alignment is relative; `false` unless overridden.
     */
    open fun isRelative(): Boolean = false

    /**
     * In right-to-left layouts Start returns the full size, so the item lands at the far end of
     * the space.
     */
    private object StartAlignment : CrossAxisAlignment() {
        override fun calculatePosition(

            size: Int,
            layoutDirection: LayoutDirection,
            placeable: Placeable,
            beforeCrossAxisAlignmentLine: Int
        ): Int = if (layoutDirection == LayoutDirection.Ltr) 0 else size
    }

    /**
     * Mirror of Start: the full size in left-to-right layouts and 0 in right-to-left ones.
     */
    private object EndAlignment : CrossAxisAlignment() {
        override fun calculatePosition(

            size: Int,
            layoutDirection: LayoutDirection,
            placeable: Placeable,
            beforeCrossAxisAlignmentLine: Int
        ): Int = if (layoutDirection == LayoutDirection.Ltr) size else 0
    }

    /**
     * Integer division rounds down. For example, a size of 5 gives 2.
     */
    private object CenterAlignment : CrossAxisAlignment() {
        override fun calculatePosition(

            size: Int,
            layoutDirection: LayoutDirection,
            placeable: Placeable,
            beforeCrossAxisAlignmentLine: Int
        ): Int = size / 2
    }

    /**
     * As a data class, two instances wrapping equal alignments compare equal.
     */
    private data class HorizontalCrossAxisAlignment(
        val horizontal: Alignment.Horizontal
    ) : CrossAxisAlignment() {

        override fun calculatePosition(

            size: Int,
            layoutDirection: LayoutDirection,
            placeable: Placeable,
            beforeCrossAxisAlignmentLine: Int
        ): Int {
            // Aligns an empty item inside the space, so the result stays within 0..size and
            // follows layoutDirection.
            return horizontal.align(0, size, layoutDirection)
        }
    }

    private data class VerticalCrossAxisAlignment(val vertical: Alignment.Vertical) :
        CrossAxisAlignment() {

        override fun calculatePosition(

            size: Int,
            layoutDirection: LayoutDirection,
            placeable: Placeable,
            beforeCrossAxisAlignmentLine: Int
        ): Int {
            // Vertical alignment takes no layout direction, so layoutDirection is ignored here.
            return vertical.align(0, size)
        }
    }

    companion object {

        private val Start: CrossAxisAlignment = StartAlignment
        private val End: CrossAxisAlignment = EndAlignment
        private val Center: CrossAxisAlignment = CenterAlignment

        /** Content is positioned with the given [horizontal] alignment. */
        fun horizontal(

            horizontal: Alignment.Horizontal
        ): CrossAxisAlignment = HorizontalCrossAxisAlignment(horizontal)

        /** Content is positioned with the given [vertical] alignment. */
        fun vertical(vertical: Alignment.Vertical): CrossAxisAlignment = VerticalCrossAxisAlignment(vertical)
    }
}
