/*
 * Declares queries for a viewport's counts, position range and index.
 */
package unnamed

interface ViewportBounds {
    fun lineCount(): Int
    fun minPosition(): Long
    fun maxPosition(): Long
    fun getIndex(): Int
    fun columnCount(): Int
}
