/*
 * Converts the RemoteNewsData wrapper to and from JSON. The nested post object is delegated to the
 * adapter Moshi returns for RemoteNewsPost. fromJson keeps the last value seen for each of its two
 * keys and skips every other key; toJson writes post and then totalCount.
 */
package gr.dorberen.store.data.opapnews.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteNewsDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteNewsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "post",
        "totalCount",
    )

    private val postAdapter: JsonAdapter<RemoteNewsPost?> =
        moshi.adapter(RemoteNewsPost::class.java, emptySet(), "post")

    /**
     * totalCount is read as a String. Moshi's string reading also accepts a bare JSON number, so
     * 42 becomes "42" and any arithmetic needs the caller to parse it.
     */
    private val totalCountAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "totalCount")

    /**
     * Missing keys leave post or totalCount null; the reader must start at an object.
     */
    override fun fromJson(reader: JsonReader): RemoteNewsData {
        var post: RemoteNewsPost? = null
        var totalCount: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> post = postAdapter.fromJson(reader)
                1 -> totalCount = totalCountAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched names and their values are both skipped so parsing continues at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteNewsData(
            post = post,
            totalCount = totalCount,
        )
    }

    /**
     * Throws on a null wrapper, as the other adapters do; use nullSafe() when null must be
     * written.
     */
    override fun toJson(writer: JsonWriter, value: RemoteNewsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("post")
        postAdapter.toJson(writer, value.post)
        writer.name("totalCount")
        totalCountAdapter.toJson(writer, value.totalCount)
        writer.endObject()
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(".plus("RemoteNewsData").plus(")")
    }
}
