/*
 * Wraps an Int without boxing where possible. Shared zero, one and two instances are exposed
 * through companion getters backed by file-private values.
 */
package unnamed

@JvmInline
public value class IntModeValue(public val value: Int) {
    public companion object {
        public val zero: IntModeValue get() = VALUE_ZERO

        public val one: IntModeValue get() = VALUE_ONE

        public val two: IntModeValue get() = VALUE_TWO
    }
}

private val VALUE_ZERO: IntModeValue = IntModeValue(0)
private val VALUE_ONE: IntModeValue = IntModeValue(1)
private val VALUE_TWO: IntModeValue = IntModeValue(2)
