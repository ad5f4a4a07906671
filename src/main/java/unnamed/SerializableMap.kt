/*
 * Wraps a map so that Java serialization writes it as a zero flag byte, then the entry count, then
 * each key and value object in turn. readExternal rejects any other flag or a negative size and
 * rebuilds the entries through MapFactory. readResolve then returns the built map in place of the
 * wrapper. The no-argument constructor is needed because Externalizable deserialization creates
 * the instance before it calls readExternal.
 */
package unnamed

import java.io.Externalizable
import java.io.IOException
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

internal class SerializableMap : Externalizable {
    private var map: Map<*, *>

    @Suppress("unused")
    constructor() {
        this.map = MapFactory.empty()
    }

    constructor(map: Map<*, *>) {
        this.map = map
    }

    private fun readResolve(): Any {
        return this.map
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte()

        if (flags != 0.toByte()) {
            throw InvalidObjectException("Unsupported flags value: $flags")
        }

        val size = input.readInt()
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")

        val map: MutableMap<Any?, Any?> = MapFactory.createBuilder(size)
        repeat(size) {
            val key = input.readObject()

            val value = input.readObject()

            // If a key appears twice in the stream, the later value replaces the earlier one.
            map[key] = value
        }

        this.map = MapFactory.build(map)
    }

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0)
        output.writeInt(this.map.size)

        for ((key, value) in this.map) {
            output.writeObject(key)
            output.writeObject(value)
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
