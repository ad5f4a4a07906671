/*
 * Reads and writes Support with Moshi and treats items as the one required key. fromJson collects
 * the three keys through the delegate adapters and skips unknown keys. It fails if items is null
 * or never appears. toJson writes img, items and name in that order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SupportJsonAdapter(moshi: Moshi): JsonAdapter<Support>() {
    override fun toString(): String {
        return "GeneratedJsonAdapter(Support)"
    }

    /**
     * This order fixes the indices 0 to 2 that fromJson matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "img",
        "items",
        "name"
    )

    /**
     * Shared by img and name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "img")
    private val itemsAdapter: JsonAdapter<List<MenuItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, MenuItem::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): Support {
        reader.beginObject()
        var img: String? = null
        var items: List<MenuItem>? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> img = stringAdapter.fromJson(reader)
                // An explicit null fails at once through unexpectedNull; for example,
                // {"items":null} throws even before the rest of the object is read.
                1 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                2 -> name = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input with no items key reaches this point with items still null and fails through
        // missingProperty. So {"img":"a"} throws, while {"items":[]} gives an empty list.
        return Support(img, items ?: throw Util.missingProperty("items", "items", reader), name)
    }

    override fun toJson(writer: JsonWriter, value_: Support?) {
        // Only the Support itself must be non-null; a null img or name is passed on to
        // stringAdapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
