/*
 * Only level1 is public; the other spacingOf levels stay private to the companion.
 */
package unnamed

interface Spacing {
    companion object {
        private val level0 = spacingOf(0)
        val level1 = spacingOf(1)
        private val level2 = spacingOf(2)
        private val level3 = spacingOf(3)
        private val level4 = spacingOf(4)
    }
}
