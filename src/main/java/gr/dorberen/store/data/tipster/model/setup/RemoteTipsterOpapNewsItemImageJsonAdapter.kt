/*
 * Reads and writes RemoteTipsterOpapNewsItemImage as a JSON object with a single url key. Any
 * other key is skipped, and a missing url leaves the property null.
 */
package gr.dorberen.store.data.tipster.model.setup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteTipsterOpapNewsItemImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteTipsterOpapNewsItemImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * 52 is the exact result length: the 21-character prefix, the 30-character class name and the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("RemoteTipsterOpapNewsItemImage").append(')')
        }

    public override fun fromJson(reader: JsonReader): RemoteTipsterOpapNewsItemImage {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // With only one known name, selectName yields 0 for url and -1 for anything else.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteTipsterOpapNewsItemImage(url = url)
    }

    /**
     * A null image is rejected here, so callers writing a nullable image must wrap this adapter
     * with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: RemoteTipsterOpapNewsItemImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
