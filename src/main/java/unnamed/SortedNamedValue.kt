/*
 * Holds a sort index with an optional name and inline class.
 */
package unnamed

class SortedNamedValue(
    val sortedIndex: Int,
    private val name: String? = null,
    private val inlineClass: String? = null,
)
