/*
 * Converts an EventCategory to and from a JSON object with the keys id, name and displayOrder.
 * fromJson walks the object one key at a time and matches each key against options. It passes the
 * value to the shared String or Int adapter. toJson writes the same three keys in a fixed order
 * through the same adapters. Every property is optional, so a key that is absent leaves its
 * property null.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class EventCategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventCategory>() {
    /**
     * The position of a name in this list is the index selectName returns, so it must match the
     * numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "displayOrder")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Boxed Integer matches the nullable Int? property so a JSON null reads as null; a quoted
     * number such as "3" also reads as 3.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "displayOrder",
        )

    override fun fromJson(reader: JsonReader): EventCategory {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var displayOrder: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> displayOrder = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EventCategory(
            id = id,
            name = name,
            displayOrder = displayOrder,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EventCategory?,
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
        integerAdapter.toJson(writer, value.displayOrder)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("EventCategory").append(')')
        }
}
