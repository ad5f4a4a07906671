/*
 * Forwards byte writing and hex parsing to UuidCodec, and packages a Uuid's two 64-bit halves into
 * a SerializedUuid for serialization.
 */
package unnamed

internal fun writeLongToBytes(value: Long, dst: ByteArray, offset: Int, start: Int, count: Int) =
    UuidCodec.writeLong(value, dst, offset, start, count)

internal fun toSerializable(uuid: Uuid): Any =
    SerializedUuid(
        mostSignificantBits = uuid.mostSignificantBits,
        leastSignificantBits = uuid.leastSignificantBits
    )

internal fun hexToUuid(hexString: String): Uuid =
    UuidCodec.parse(
        hexString = hexString
    )

internal fun hexDashToUuid(hexDashString: String): Uuid =
    UuidCodec.parseDash(
        hexDashString = hexDashString
    )
