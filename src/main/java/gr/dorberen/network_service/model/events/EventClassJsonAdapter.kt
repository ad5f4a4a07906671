/*
 * Converts an EventClass to and from a JSON object holding id and name. Both keys are read through
 * one String adapter. Unknown keys are skipped and missing ones leave null. toJson writes both
 * keys back in the same order.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class EventClassJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventClass>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    /**
     * Shared by id and name; the "id" label only names the field in Moshi's adapter lookup error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    override fun fromJson(reader: JsonReader): EventClass {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EventClass(
            id = id,
            name = name,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EventClass?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * Capacity 32 is the exact length of the result: 21 prefix characters, 10 for EventClass and 1
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("EventClass").append(')')
        }
}
