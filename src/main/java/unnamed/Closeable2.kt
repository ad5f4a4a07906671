/*
 * Single-method functional interface, so a lambda can supply the close action.
 */
package unnamed

fun interface Closeable2 {
    fun close()
}
