/*
 * Converts Anchor to and from a JSON object with one optional link key. Reading skips every other
 * key; writing always emits link.
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AnchorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Anchor>() {
    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("Anchor")
        append(')')
    }

    /**
     * With a single name, selectName yields 0 for "link" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "link")

    override fun fromJson(reader: JsonReader): Anchor {
        reader.beginObject()
        var link: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If link appears more than once, the last value wins; if it never appears, link
                // stays null.
                0 -> link = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Anchor(
            link = link,
        )
    }

    /**
     * A null Anchor throws instead of being written, so nullable uses need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Anchor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
