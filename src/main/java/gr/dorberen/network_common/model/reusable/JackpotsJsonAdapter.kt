/*
 * Reads and writes Jackpots JSON objects by hand with Moshi streaming calls. The String and
 * List<Item> delegate adapters come from the Moshi passed in. The list adapter decodes each
 * element as an Item, whose own members can hold Jackpots again, so nesting recurses through these
 * adapters. fromJson collects values into locals and builds Jackpots only after the closing brace;
 * toJson writes all three keys.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class JackpotsJsonAdapter(moshi: Moshi) : JsonAdapter<Jackpots>() {
    /**
     * Index order must match the branches below: 0 is count, 1 is total, 2 is items.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "total", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "count")

    /**
     * Types.newParameterizedType gives Moshi the full List<Item> type, so the adapter it returns
     * decodes every element as an Item.
     */
    private val itemsAdapter: JsonAdapter<List<Item>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Item::class.java), emptySet(), "items")

    /**
     * This never returns null. Absent keys leave their fields null, and a repeated key keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): Jackpots {
        var count: String? = null
        var total: String? = null
        var items: List<Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> count = this.stringAdapter.fromJson(reader)
                1 -> total = this.stringAdapter.fromJson(reader)
                2 -> items = this.itemsAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return Jackpots(count, total, items)
    }

    override fun toJson(writer: JsonWriter, value: Jackpots?) {
        // A null Jackpots throws here; wrapping with nullSafe() is the way to allow it.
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

    override fun toString(): String = "GeneratedJsonAdapter(Jackpots)"
}
