/*
 * Maps RemoteOpapPlayCabinet to and from a JSON object with six keys. Three delegate adapters are
 * fetched from Moshi at construction; the RemoteLocaleString one alone serves name, category and
 * img. fromJson collects values by option index before building the object, and toJson writes them
 * back key by key.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteOpapPlayCabinetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteOpapPlayCabinet>() {
    /**
     * Index order here must match the when branches in fromJson: "id" is 0 and "img" is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "tag", "type", "name",
            "category", "img")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "tag")

    /**
     * One adapter instance decodes name, category and img alike.
     */
    private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
            moshi.adapter(RemoteLocaleString::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): RemoteOpapPlayCabinet? {
        var id: Long? = null
        var tag: String? = null
        var type: String? = null
        var name: RemoteLocaleString? = null
        var category: RemoteLocaleString? = null
        var img: RemoteLocaleString? = null
        // beginObject throws on any token other than an object start, so this method never returns
        // null.
        reader.beginObject()
        // Keys may arrive in any order; a repeated key keeps its last value and a missing one
        // stays null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                1 -> tag = stringAdapter.fromJson(reader)
                2 -> type = stringAdapter.fromJson(reader)
                3 -> name = localeStringAdapter.fromJson(reader)
                4 -> category = localeStringAdapter.fromJson(reader)
                5 -> img = localeStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Without skipValue the unknown value would be read as the next name.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace lets an enclosing reader continue at the next element.
        reader.endObject()
        return RemoteOpapPlayCabinet(
            id = id,
            tag = tag,
            type = type,
            name = name,
            category = category,
            img = img
        )
    }

    /**
     * Every field name is written; Moshi keeps pairs with null values only when the writer has
     * serializeNulls enabled.
     */
    override fun toJson(writer: JsonWriter, value: RemoteOpapPlayCabinet?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("name")
        localeStringAdapter.toJson(writer, value.name)
        writer.name("category")
        localeStringAdapter.toJson(writer, value.category)
        writer.name("img")
        localeStringAdapter.toJson(writer, value.img)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact label length: 21 + 21 for the class name + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RemoteOpapPlayCabinet").append(')')
    }
}
