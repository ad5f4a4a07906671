/*
 * Provides helpers for the scatter map: one shared empty map instance, capacity sizing and growth
 * rules, and a bit-mask helper.
 */
package unnamed

@JvmField
internal val emptyGroup: LongArray = longArrayOf(-9187201950435737345L, -1L)

fun <K, V> emptyScatterMap(): ScatterMap<K, V> =
    @Suppress("UNCHECKED_CAST")
    (emptyMap as ScatterMap<K, V>)

private val emptyMap: MutableScatterMap<Any, Any> = MutableScatterMap(0)

fun adjustedCapacity(capacity: Int): Int = if (capacity == 7) 8 else capacity + (capacity - 1) / 7

private const val DefaultCapacity = 6

fun bitMask(index: Int): Int = if (index > 0) -0x1 ushr Integer.numberOfLeadingZeros(index) else 0

/**
 * Capacity grows from 0 to 6, then doubles and adds one: 6 becomes 13, and 13 becomes 27.
 */
fun nextCapacity(capacity: Int): Int =
    if (capacity == 0) DefaultCapacity else (capacity * 2) + 1

fun loadThreshold(capacity: Int): Int = if (capacity == 7) 6 else capacity - capacity / 8

fun <K, V> newScatterMap(): MutableScatterMap<K, V> = MutableScatterMap()
