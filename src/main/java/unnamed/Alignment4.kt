package unnamed

internal sealed interface Alignment4 {
    /**
     * Returns the offset of an item given the size of the container, the size of the item and
     * the start and end content padding.
     *
     * @param layoutSize the size of the container.
     * @param itemSize the size of the item.
     * @param beforeContentPadding the size of the content padding at the start.
     * @param afterContentPadding the size of the content padding at the end.
     * @param itemIndex the index of this item (first, second, third item ...)
     * @param itemCount the total number of items.
     */
    fun align(
        layoutSize: Int,
        itemSize: Int,
        beforeContentPadding: Int,
        afterContentPadding: Int,
        itemIndex: Int,
        itemCount: Int
    ): Int

    /**
     * Align towards the center of the container.
     */
    object Center : Alignment4 {
        override fun align(
            layoutSize: Int,
            itemSize: Int,
            beforeContentPadding: Int,
            afterContentPadding: Int,
            itemIndex: Int,
            itemCount: Int
        ): Int {
            val availableScrollContainerSize = layoutSize -
                    beforeContentPadding -
                    afterContentPadding
            // Integer division truncates. With layoutSize 100, paddings of 10 and 10, and itemSize
            // 31, the result is 40 - 15 = 25. It goes negative when the item is larger than the
            // space left after padding.
            return (availableScrollContainerSize / 2) - (itemSize / 2)
        }

        override fun toString() = "Center"
    }

    /**
     * Align towards the start of the container.
     */
    object Start : Alignment4 {
        /**
         * Start ignores every argument and always returns 0. Neither alignment uses itemIndex or
         * itemCount.
         */
        override fun align(
            layoutSize: Int,
            itemSize: Int,
            beforeContentPadding: Int,
            afterContentPadding: Int,
            itemIndex: Int,
            itemCount: Int
        ) = 0

        override fun toString() = "Start"
    }
}
