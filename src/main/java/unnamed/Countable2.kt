/*
 * Contract for something with an integer count and a reset operation.
 */
package unnamed

interface Countable2 {

    val count: Int

    fun reset()
}
