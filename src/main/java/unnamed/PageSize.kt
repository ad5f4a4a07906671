package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Customizes the page size (actual size of a page composable)
 */
interface PageSize {

    /**
     * Calculates page size in terms of available space
     *
     * @param availableSpace actual available space in pixels.
     * @param pageSpacing the actual page spacing in pixels.
     */
    fun Density.computePageSize(
        availableSpace: Int,
        pageSpacing: Int,
    ): Int

    /**
     * Fill the container (viewport) with the page.
     */
    object Fill : PageSize {
        /**
         * Ignores page spacing. The page always takes the whole available space.
         */
        override fun Density.computePageSize(
            availableSpace: Int,
            pageSpacing: Int
        ): Int {
            return availableSpace
        }
    }

    /**
     * Define a fixed size, in [Dp], of the page.
     */
    class Fixed(
        private val pageSize: Dp
    ) : PageSize {
        /**
         * Ignores the available space, so a page can be larger than the viewport. The result is
         * rounded to whole pixels.
         */
        override fun Density.computePageSize(
            availableSpace: Int,
            pageSpacing: Int
        ): Int = pageSize.roundToPx()

        /**
         * Equality depends only on the Dp size, so two instances with the same size are equal.
         * hashCode must stay consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Fixed) return false
            return pageSize == other.pageSize
        }

        override fun hashCode(): Int = pageSize.hashCode()
    }
}
