/*
 * Wraps a JSON writer and forwards primitive values to it. Byte, short, int and long go through
 * writeLong; double, float and boolean go as their toString text through writeRawString; strings
 * go through writeString. A pending flag, true at the start, is toggled by the item methods, and
 * subclasses may override most writers and the value hooks.
 */
package unnamed

open class FileWriter(
    @JvmField val writer: JsonWriter3,
) {
    /**
     * Starts true; nextItem and clearPending set it to false, while markPending and writePending
     * can set it back.
     */
    private var pending: Boolean = true

    fun isPending(): Boolean = pending

    open fun markPending() {
        pending = true
    }

    open fun clearPending() {
        pending = false
    }

    open fun nextItem() {
        pending = false
    }

    open fun writeByte(value: Byte) {
        writer.writeLong(value.toLong())
    }

    fun writeChar(value: Char) {
        writer.writeChar(value)
    }

    open fun writeDouble(value: Double) {
        // toString gives forms such as 1.0E10 for large values, which are passed unchanged to
        // writeRawString.
        writer.writeRawString(value.toString())
    }

    open fun writeFloat(value: Float) {
        writer.writeRawString(value.toString())
    }

    open fun writeInt(value: Int) {
        writer.writeLong(value.toLong())
    }

    open fun writeLong(value: Long) {
        writer.writeLong(value)
    }

    fun writeRawString(value: String) {
        writer.writeRawString(value)
    }

    open fun writeShort(value: Short) {
        writer.writeLong(value.toLong())
    }

    open fun writeBoolean(value: Boolean) {
        writer.writeRawString(value.toString())
    }

    open fun writeString(value: String) {
        writer.writeString(value)
    }

    protected fun writePending(value: Boolean) {
        pending = value
    }

    /**
     * Empty by default, so subclasses can add output before or after each value.
     */
    open fun beforeValue() {}

    open fun afterValue() {}
}
