/*
 * Serializes a TicketList as a JSON array of raw JsonElements, with no typed schema for the
 * entries. Both directions first call checkJsonDecoder or checkJsonEncoder and then delegate to a
 * list serializer of JsonElement. The descriptor reuses that list descriptor but reports the
 * JsonArray serial name.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TicketListSerializer : KSerializer<TicketList> {

    override val descriptor: SerialDescriptor = JsonArrayDescriptor

    override fun deserialize(decoder: Decoder): TicketList {
        checkJsonDecoder(decoder)
        return TicketList(ListSerializer(JsonElement.serializer()).deserialize(decoder))
    }

    override fun serialize(
        encoder: Encoder,
        value: TicketList,
    ) {
        checkJsonEncoder(encoder)
        ListSerializer(JsonElement.serializer()).serialize(
            encoder = encoder,
            value = value
        )
    }

    private object JsonArrayDescriptor : SerialDescriptor by ListSerializer(JsonElement.serializer()).descriptor {

        override val serialName: String =
            "kotlinx.serialization.json.JsonArray"
    }
}
