/*
 * Converts RemoteOpapPlayBanner to and from a JSON object one key at a time. Delegate adapters for
 * Long, RemoteLocaleString and String are fetched from Moshi once and shared by all fields of that
 * type. fromJson maps keys to fields by their index in options, and toJson writes the same eight
 * keys in a fixed order.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteOpapPlayBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteOpapPlayBanner>() {
    /**
     * The position of each name is the index selectName returns, so adding or reordering a name
     * needs the matching branch in fromJson to change too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "active", "type",
            "img", "date_range", "date_start", "date_end")

    /**
     * The boxed Long type lets a JSON null decode to null; this one adapter serves id, active,
     * date_start and date_end.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
            moshi.adapter(RemoteLocaleString::class.java, emptySet(), "url")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "type")

    override fun fromJson(reader: JsonReader): RemoteOpapPlayBanner? {
        var id: Long? = null
        var url: RemoteLocaleString? = null
        var active: Long? = null
        var type: String? = null
        var img: RemoteLocaleString? = null
        var dateRange: String? = null
        var dateStart: Long? = null
        var dateEnd: Long? = null
        // beginObject throws unless the next token opens an object, so this method returns a
        // banner or throws, never null.
        reader.beginObject()
        // A key repeated in one object overwrites its earlier value, and absent keys stay null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                1 -> url = localeStringAdapter.fromJson(reader)
                2 -> active = longAdapter.fromJson(reader)
                3 -> type = stringAdapter.fromJson(reader)
                4 -> img = localeStringAdapter.fromJson(reader)
                5 -> dateRange = stringAdapter.fromJson(reader)
                6 -> dateStart = longAdapter.fromJson(reader)
                7 -> dateEnd = longAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping the value too keeps the reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayBanner(
            id = id,
            url = url,
            active = active,
            type = type,
            img = img,
            dateRange = dateRange,
            dateStart = dateStart,
            dateEnd = dateEnd
        )
    }

    /**
     * All eight names are written even for null values; Moshi drops such pairs unless the writer
     * has serializeNulls enabled.
     */
    override fun toJson(writer: JsonWriter, value: RemoteOpapPlayBanner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("url")
        localeStringAdapter.toJson(writer, value.url)
        writer.name("active")
        longAdapter.toJson(writer, value.active)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("img")
        localeStringAdapter.toJson(writer, value.img)
        writer.name("date_range")
        stringAdapter.toJson(writer, value.dateRange)
        writer.name("date_start")
        longAdapter.toJson(writer, value.dateStart)
        writer.name("date_end")
        longAdapter.toJson(writer, value.dateEnd)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length: 21 for the prefix with its parenthesis, 20 for the class
     * name, 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RemoteOpapPlayBanner").append(')')
    }
}
