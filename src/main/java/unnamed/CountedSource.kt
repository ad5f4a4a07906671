/*
 * Exposes a sequence and, by default, counts it by walking it fully.
 */
package unnamed

internal interface CountedSource<T> {
    val source: Sequence<T>

    val count: Int
        get() = source.count()
}
