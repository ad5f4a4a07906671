/*
 * Limits a pager snap so the chosen page is at most pagesLimit pages from startPage; velocity,
 * page size and spacing are ignored.
 */
package unnamed

internal class PageLimitSnapStrategy(private val pagesLimit: Int) : PageSnapStrategy {

    override fun calculateSnapPosition(
        startPage: Int,
        suggestedTargetPage: Int,
        velocity: Float,
        pageSize: Int,
        pageSpacing: Int
    ): Int {
        // Long arithmetic keeps the bounds from overflowing Int. For example, startPage 5 with
        // pagesLimit 3 gives pages 2..8, so a suggested 12 becomes 8.
        val minPage = (startPage.toLong() - pagesLimit).coerceAtLeast(0L).toInt()
        val maxPage = (startPage.toLong() + pagesLimit).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        val target = suggestedTargetPage.coerceIn(minPage, maxPage)
        return target
    }

    override fun equals(other: Any?): Boolean = other is PageLimitSnapStrategy && pagesLimit == other.pagesLimit

    override fun hashCode(): Int = pagesLimit.hashCode()
}
