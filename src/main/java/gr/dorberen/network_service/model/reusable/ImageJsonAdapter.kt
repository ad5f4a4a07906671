/*
 * Converts Image to and from a JSON object with the keys anchor, sources, src, width and height.
 * Each key goes through an adapter for its type, obtained from Moshi once when this adapter is
 * built. fromJson accepts keys in any order, skips unknown ones and leaves missing ones null.
 * toJson writes all five keys in a fixed order and throws on a null Image.
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Image>() {
    private val options: JsonReader.Options = JsonReader.Options.of("anchor",
            "sources", "src", "width", "height")

    private val anchorAdapter: JsonAdapter<Anchor> = moshi.adapter(Anchor::class.java,
            emptySet(), "anchor")

    private val nullableListOfSourceAdapter: JsonAdapter<List<Source>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Source::class.java),
            emptySet(), "sources")

    /**
     * One adapter instance serves all three string properties: src, width and height.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "src")

    override fun fromJson(reader: JsonReader): Image {
        reader.beginObject()
        var anchor: Anchor? = null
        var sources: List<Source>? = null
        var src: String? = null
        var width: String? = null
        var height: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key is read again, and its later value replaces the earlier one.
                0 -> anchor = anchorAdapter.fromJson(reader)
                1 -> sources = nullableListOfSourceAdapter.fromJson(reader)
                2 -> src = nullableStringAdapter.fromJson(reader)
                3 -> width = nullableStringAdapter.fromJson(reader)
                4 -> height = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No presence mask is kept here, so a key that never appears is passed to the constructor
        // as null.
        return Image(
                anchor = anchor,
                sources = sources,
                src = src,
                width = width,
                height = height
        )
    }

    override fun toJson(writer: JsonWriter, value_: Image?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("anchor")
        anchorAdapter.toJson(writer, value_.anchor)
        writer.name("sources")
        nullableListOfSourceAdapter.toJson(writer, value_.sources)
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.name("width")
        nullableStringAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableStringAdapter.toJson(writer, value_.height)
        writer.endObject()
    }

    /**
     * 27 is 21 characters for the prefix, 5 for Image and 1 for the closing parenthesis, the exact
     * length built.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Image").append(')')
    }
}
