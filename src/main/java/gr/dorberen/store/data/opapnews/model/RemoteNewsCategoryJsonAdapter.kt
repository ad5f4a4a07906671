/*
 * Reads and writes RemoteNewsCategory with Moshi's streaming API. Names are matched by index
 * against a fixed options list, unknown keys are skipped, and any absent key leaves its field
 * null. All four fields are strings, so one delegate handles all of them.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteNewsCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteNewsCategory>() {
    /**
     * The indices must match the when branches in fromJson: categoryUrl is 0, color 1, id 2 and
     * name 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "categoryUrl",
        "color",
        "id",
        "name",
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryUrl")

    /**
     * Expects a JSON object. A repeated key keeps its last value, and an empty object gives a
     * category with all four fields null.
     */
    override fun fromJson(reader: JsonReader): RemoteNewsCategory {
        var categoryUrl: String? = null
        var color: String? = null
        var id: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categoryUrl = stringAdapter.fromJson(reader)
                1 -> color = stringAdapter.fromJson(reader)
                2 -> id = stringAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the unmatched name and its value keeps the reader aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteNewsCategory(
            categoryUrl = categoryUrl,
            color = color,
            id = id,
            name = name,
        )
    }

    /**
     * A null category throws. Otherwise each of the four keys is named and then handed, with its
     * value, to the string delegate.
     */
    override fun toJson(writer: JsonWriter, value: RemoteNewsCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("categoryUrl")
        stringAdapter.toJson(writer, value.categoryUrl)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(".plus("RemoteNewsCategory").plus(")")
    }
}
