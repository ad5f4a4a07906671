/*
 * Converts an EventType to and from a JSON object with id, name and displayOrder, all read and
 * written as strings through one adapter. Keys outside options are skipped and missing keys stay
 * null. toJson emits the three keys in a fixed order.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class EventTypeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventType>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "displayOrder")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    override fun fromJson(reader: JsonReader): EventType {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var displayOrder: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                // displayOrder is a string here, unlike EventCategory's Int; a JSON number 3 is
                // accepted and kept as "3".
                2 -> displayOrder = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Called only after hasNext is false, so every key, whether matched or skipped, has
        // already been consumed.
        reader.endObject()
        return EventType(
            id = id,
            name = name,
            displayOrder = displayOrder,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EventType?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("displayOrder")
        // Written back as a string, so an input of 3 comes out as "3".
        stringAdapter.toJson(writer, value.displayOrder)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(31) {
            append("GeneratedJsonAdapter(").append("EventType").append(')')
        }
}
