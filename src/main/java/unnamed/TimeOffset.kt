package unnamed

/**
 * Offset in milliseconds, multiplied by the value of its [TimeOffsetType].
 */
@JvmInline
value class TimeOffset private constructor(private val value: Long) {
    /**
     * For example, 500 ms with a type value of 2 stores 1000.
     */
    constructor(offsetMillis: Int, offsetType: TimeOffsetType = TimeOffsetType.Default) :
        this((offsetMillis * offsetType.value).toLong())
}
