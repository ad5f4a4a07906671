package unnamed

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * Serializer for [Instant] values, written as their string form and read back with [Instant.parse].
 */
@OptIn(ExperimentalTime::class)
object InstantSerializer : ValueSerializer<Instant> {
    override val descriptor: ElementDescriptor = PrimitiveElementDescriptor(
        "kotlin.time.Instant",
        PrimitiveElementKind.STRING
    )

    /**
     * Instant.toString gives ISO-8601 text that Instant.parse accepts, so values round-trip.
     */
    override fun serialize(encoder: Encoder2, value: Instant) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder2): Instant {
        // Throws if the text is not a valid ISO-8601 instant.
        return Instant.parse(decoder.decodeString())
    }
}
