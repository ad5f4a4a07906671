/*
 * Converts Source to and from a JSON object with four string keys: pictureSource, media, width and
 * height. One nullable string adapter from Moshi handles all four. fromJson takes keys in any
 * order, skips unknown ones and passes null for any key that never appears. toJson writes the four
 * keys in a fixed order.
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Source>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pictureSource",
            "media", "width", "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "pictureSource")

    override fun fromJson(reader: JsonReader): Source {
        reader.beginObject()
        var pictureSource: String? = null
        var media: String? = null
        var width: String? = null
        var height: String? = null
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> pictureSource = nullableStringAdapter.fromJson(reader)
                1 -> media = nullableStringAdapter.fromJson(reader)
                2 -> width = nullableStringAdapter.fromJson(reader)
                3 -> height = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Source(
                pictureSource = pictureSource,
                media = media,
                width = width,
                height = height
        )
    }

    override fun toJson(writer: JsonWriter, value_: Source?) {
        // A null Source cannot be written here; wrapping the adapter with nullSafe() writes JSON
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pictureSource")
        nullableStringAdapter.toJson(writer, value_.pictureSource)
        writer.name("media")
        nullableStringAdapter.toJson(writer, value_.media)
        writer.name("width")
        nullableStringAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableStringAdapter.toJson(writer, value_.height)
        writer.endObject()
    }

    /**
     * 28 is 21 characters of prefix, 6 for Source and 1 for the parenthesis, the exact length
     * built.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Source").append(')')
    }
}
