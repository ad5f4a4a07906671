/*
 * Shared PackedValue constants named Unset, raw -1, and Zero, raw 0.
 */
package unnamed

val Unset = PackedValue(-1L)

val Zero = PackedValue(0L)
