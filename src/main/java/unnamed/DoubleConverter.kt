/*
 * Wraps a Double in a j13 by delegating to rK4.a, inlined at each call site.
 */
package unnamed

@Suppress("NOTHING_TO_INLINE")
internal inline fun wrapValue(value: Double): j13 = rK4.a(value)
