/*
 * Writes a pair of longs through Externalizable, most significant bits first and least significant
 * second. On reading, readResolve swaps the object for the result of nV5.a.
 */
package unnamed

import java.io.Externalizable
import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput

private class SerializedUuid(
    private var mostSignificantBits: Long,
    private var leastSignificantBits: Long
) : Externalizable {

    /**
     * Deserialization creates the object through this no-argument constructor, and readExternal
     * then overwrites both zero values.
     */
    constructor() : this(0L, 0L)

    private fun readResolve(): Any = nV5.a(mostSignificantBits, leastSignificantBits)

    @Throws(IOException::class)
    override fun readExternal(input: ObjectInput) {
        mostSignificantBits = input.readLong()
        leastSignificantBits = input.readLong()
    }

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeLong(mostSignificantBits)
        output.writeLong(leastSignificantBits)
    }

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
