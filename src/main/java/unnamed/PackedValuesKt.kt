/*
 * Gives a single Int its own type as an inline value class.
 */
package unnamed

@JvmInline
internal value class PackedValue(val packedValue: Int)
