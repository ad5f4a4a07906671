/*
 * Reads and writes a Company as a JSON object with keys img, items and name. A single string
 * adapter serves both img and name, and a list adapter built for MutableList<MenuItem> handles
 * items. Unlike the two optional strings, items is required, so reading fails when its key is
 * missing or its value decodes to null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CompanyJsonAdapter(moshi: Moshi) : JsonAdapter<Company>() {

    private val options = JsonReader.Options.of("img",
            "items",
            "name")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "img")

    private val menuItemListAdapter: JsonAdapter<MutableList<MenuItem>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, MenuItem::class.java),
            emptySet(), "items")

    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("Company")
            .append(')') }

    override fun fromJson(reader: JsonReader): Company {
        reader.beginObject()
        var img: String? = null
        // This local is nullable only so the code can tell whether the items key was ever seen.
        // The check happens when the Company is built.
        var items: MutableList<MenuItem>? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    img = stringAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit "items": null fails at once, and the error names both the
                    // property and the JSON key.
                    items = menuItemListAdapter
                        .fromJson(reader)
                        ?: throw Util.unexpectedNull("items","items", reader)
                }
                2 -> name = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Company(
            img = img,
            items = items ?: throw Util.missingProperty("items", "items", reader),
            name = name
        )
    }

    /**
     * The non-null items list is always written, along with img and name, in that order.
     */
    override fun toJson(writer: JsonWriter, value_: Company?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("items")
        menuItemListAdapter.toJson(writer, value_.items)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
