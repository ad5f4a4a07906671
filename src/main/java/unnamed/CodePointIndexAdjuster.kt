/*
 * Declares one operation that maps an index and a code point to another index.
 */
package unnamed

interface CodePointIndexAdjuster {
    fun adjustIndex(codepointIndex: Int, codepoint: Int): Int
}
