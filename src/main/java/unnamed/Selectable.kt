/*
 * Exposes count, index, size and enabled state, with nullable variants for some.
 */
package unnamed

interface Selectable {
    val count: Int
    val countOrNull: Int?
    val index: Int
    val indexOrNull: Int?
    val width: Int
    val height: Int
    val isEnabled: Boolean
    val sizeOrNull: Int?
}
