/*
 * Converts Games to and from a JSON object with optional keys count, total and items. Unlike the
 * redirect adapters, it throws neither for absent keys nor for JSON nulls: missing or null values
 * simply leave the fields null. Items are read through a list adapter for Item, and each Item may
 * in turn read a nested Games.
 */
package gr.dorberen.network_common.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GamesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Games>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "total",
        "items")

    /**
     * The boxed Integer type gives Moshi's null-tolerant integer adapter, which returns null for
     * JSON null; count and total share it.
     */
    private val integerAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, setOf(),
            "count")

    private val itemsListAdapter: JsonAdapter<List<Item>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Item::class.java), setOf(),
            "items")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(")
        append("Games")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Games {
        var count: Int? = null
        var total: Int? = null
        var items: List<Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> count = integerAdapter.fromJson(reader)
                1 -> total = integerAdapter.fromJson(reader)
                2 -> items = itemsListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"total":5} yields Games(count=null, total=5, items=null).
        return Games(
            count = count,
            total = total,
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value: Games?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        // A null field is passed to the adapter as null. Whether the name and the null then appear
        // in the output depends on the writer's serializeNulls setting.
        integerAdapter.toJson(writer, value.count)
        writer.name("total")
        integerAdapter.toJson(writer, value.total)
        writer.name("items")
        itemsListAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
