/*
 * Contract exposing default, minimum and maximum counts plus a reset operation.
 */
package unnamed

interface SportIdSource {
    val defaultCount: Int
    val minCount: Int
    val maxCount: Int
    fun reset()

    companion object
}
