/*
 * Holds a mutable integer location, where Int.MIN_VALUE marks it as invalid, and passes itself to
 * an oJ4 or rJ4 to obtain an int result.
 */
package unnamed

class SlotLocation {

    private var location: Int

    constructor(location: Int) {
        this.location = location
    }

    fun getLocation(): Int {
        return location
    }

    fun setLocation(
        value: Int
    ) {
        location = value
    }

    /**
     * Any value other than Int.MIN_VALUE counts as valid, including negatives and zero.
     */
    val isValid: Boolean
        get() = getLocation() != Int.MIN_VALUE

    fun resolveSlot(
        slots: oJ4
    ): Int {
        return slots.e(this)
    }

    fun writeLocation(
        writer: rJ4
    ): Int {
        return writer.C(this)
    }

    override fun toString(): String {
        return super.toString() + "{ location = " + getLocation() + " }"
    }
}
