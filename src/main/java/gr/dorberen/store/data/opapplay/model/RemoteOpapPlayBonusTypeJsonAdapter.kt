/*
 * Reads and writes RemoteOpapPlayBonusType as a flat JSON object of seven keys. Four delegate
 * adapters, for Long, String, RemoteLocaleString and Int, are looked up once and reused for every
 * field of their type. fromJson dispatches each key by its index in options; toJson emits the keys
 * in the same order.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteOpapPlayBonusTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteOpapPlayBonusType>() {
    /**
     * selectName returns a name's position in this list, and the when branches in fromJson depend
     * on it; "type" and "bonustype" are separate entries because matching is on whole names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "tag", "type", "img",
            "show", "is_filter", "bonustype")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "tag")

    private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
            moshi.adapter(RemoteLocaleString::class.java, emptySet(), "img")

    /**
     * The boxed Int type lets null decode to null; it serves both show and is_filter.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "show")

    override fun fromJson(reader: JsonReader): RemoteOpapPlayBonusType? {
        var id: Long? = null
        var tag: String? = null
        var type: String? = null
        var img: RemoteLocaleString? = null
        var show: Int? = null
        var isFilter: Int? = null
        var bonusType: RemoteLocaleString? = null
        // The reader must be at an object start or beginObject throws, so a result is always built
        // once the loop ends.
        reader.beginObject()
        // Each matched key overwrites its variable, so for a repeated key the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                1 -> tag = stringAdapter.fromJson(reader)
                2 -> type = stringAdapter.fromJson(reader)
                3 -> img = localeStringAdapter.fromJson(reader)
                4 -> show = integerAdapter.fromJson(reader)
                5 -> isFilter = integerAdapter.fromJson(reader)
                6 -> bonusType = localeStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the next hasNext and selectName
                    // on a name token.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayBonusType(
            id = id,
            tag = tag,
            type = type,
            img = img,
            show = show,
            isFilter = isFilter,
            bonusType = bonusType
        )
    }

    /**
     * Names are written for null fields too; unless the writer serializes nulls, Moshi omits those
     * pairs from the output.
     */
    override fun toJson(writer: JsonWriter, value: RemoteOpapPlayBonusType?) {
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
        writer.name("img")
        localeStringAdapter.toJson(writer, value.img)
        writer.name("show")
        integerAdapter.toJson(writer, value.show)
        writer.name("is_filter")
        integerAdapter.toJson(writer, value.isFilter)
        writer.name("bonustype")
        localeStringAdapter.toJson(writer, value.bonusType)
        writer.endObject()
    }

    /**
     * Capacity 45 fits the label exactly: 21 for the prefix, 23 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RemoteOpapPlayBonusType").append(')')
    }
}
