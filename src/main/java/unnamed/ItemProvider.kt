/*
 * Exposes indexed items of type T with separate leading and trailing counts.
 */
package unnamed

interface ItemProvider<T> {
    val size: Int

    val leadingCount: Int

    val trailingCount: Int

    fun getItem(index: Int): T

    val itemCount: Int
}
