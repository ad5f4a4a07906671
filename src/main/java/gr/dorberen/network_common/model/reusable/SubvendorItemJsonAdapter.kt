/*
 * Converts SubvendorItem to and from a JSON object using one shared String adapter from Moshi.
 * fromJson accepts members in any order, skips unrecognised keys, and builds the object once the
 * closing brace is consumed. toJson emits id, name and displayName in that order. No state is kept
 * between calls.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubvendorItemJsonAdapter(moshi: Moshi) : JsonAdapter<SubvendorItem>() {
    /**
     * selectName returns indexes 0 to 2 in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "displayName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): SubvendorItem {
        var id: String? = null
        var name: String? = null
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Skipping both the unknown name and its value leaves the reader positioned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> name = this.stringAdapter.fromJson(reader)
                2 -> displayName = this.stringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // Any key missing from the input arrives here as null.
        return SubvendorItem(id, name, displayName)
    }

    override fun toJson(writer: JsonWriter, value: SubvendorItem?) {
        // A null value is rejected; nullSafe() is the way to accept it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.stringAdapter.toJson(writer, value.id)
            writer.name("name")
            this.stringAdapter.toJson(writer, value.name)
            writer.name("displayName")
            this.stringAdapter.toJson(writer, value.displayName)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(SubvendorItem)"
}
