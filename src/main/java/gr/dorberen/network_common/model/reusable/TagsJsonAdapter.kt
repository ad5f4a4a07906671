/*
 * Reads and writes Tags JSON objects with Moshi streaming calls, using a String adapter and a
 * List<Item> adapter taken from the supplied Moshi. Each list element goes through Moshi's Item
 * adapter, and an Item can itself carry Tags, so decoding may recurse. fromJson gathers values in
 * locals before constructing Tags; toJson writes count, total and items in that order.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TagsJsonAdapter(moshi: Moshi) : JsonAdapter<Tags>() {
    /**
     * Position in this list is the index matched in fromJson, so reordering the keys would route
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "total", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "count")

    /**
     * The parameterized type tells Moshi the element type, so each element is decoded as an Item.
     */
    private val itemsAdapter: JsonAdapter<List<Item>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Item::class.java), emptySet(), "items")

    /**
     * This always returns a Tags. Unread keys stay null, and when a key is repeated, the last
     * occurrence wins.
     */
    override fun fromJson(reader: JsonReader): Tags {
        var count: String? = null
        var total: String? = null
        var items: List<Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown members are consumed whole so the loop continues at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> count = this.stringAdapter.fromJson(reader)
                1 -> total = this.stringAdapter.fromJson(reader)
                2 -> items = this.itemsAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return Tags(count, total, items)
    }

    override fun toJson(writer: JsonWriter, value: Tags?) {
        // A null Tags throws; a nullSafe() wrapper is needed to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        } else {
            writer.beginObject()
            writer.name("count")
            this.stringAdapter.toJson(writer, value.count)
            writer.name("total")
            this.stringAdapter.toJson(writer, value.total)
            writer.name("items")
            this.itemsAdapter.toJson(writer, value.items)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(Tags)"
}
