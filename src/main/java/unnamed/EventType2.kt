package unnamed

/**
 * An enumeration of event types.
 */
enum class Numbered(private val number: Int) : NumberedEnum {
    /**
     * Unknown event type.
     */
    EVENT_TYPE_UNKNOWN(0),
    /**
     * Session start event type.
     */
    SESSION_START(1);

    /**
     * Returns the constructor value, e.g. 1 for SESSION_START.
     */
    override fun getNumber(): Int {
        return number
    }
}
