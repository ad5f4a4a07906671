/*
 * Holds a mutable integer count that add increases by a given amount.
 */
package unnamed

data class DeltaCounter(var count: Int = 0) {
    fun add(that: Int) { count += that }
}
