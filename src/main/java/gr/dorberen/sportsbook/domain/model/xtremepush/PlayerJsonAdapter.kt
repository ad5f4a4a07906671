/*
 * Converts a Player to and from a JSON object with the keys id, name and type, using one shared
 * nullable string adapter for all three. fromJson accepts the keys in any order and builds the
 * Player after the closing brace. toJson always emits the three keys in a fixed order.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlayerJsonAdapter(moshi: Moshi) : JsonAdapter<Player>() {
    /**
     * The order of these names sets the indices that fromJson matches: 0 is id, 1 is name and 2 is
     * type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): Player {
        var id: String? = null
        var name: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> type = stringAdapter.fromJson(reader)
                else -> Unit
            }
        }
        reader.endObject()
        return Player(id, name, type)
    }

    override fun toJson(writer: JsonWriter, value_: Player?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("type"); stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Player)"
}
