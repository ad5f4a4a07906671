/*
 * Declares how a pager picks the page it settles on after a fling, with a factory for a
 * page-limited strategy.
 */
package unnamed

interface PageSnapStrategy {

    fun calculateSnapPosition(
        startPage: Int,
        suggestedTargetPage: Int,
        velocity: Float,
        pageSize: Int,
        pageSpacing: Int
    ): Int

    companion object {
        fun create(pages: Int): PageSnapStrategy {
            // Zero is allowed; only negative counts fail.
            if (pages < 0) {
                preconditionFailed("pages should be greater than or equal to 0. You have used $pages.")
            }
            return PageLimitSnapStrategy(pages)
        }
    }
}
