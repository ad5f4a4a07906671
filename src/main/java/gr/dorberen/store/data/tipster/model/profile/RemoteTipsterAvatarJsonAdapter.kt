/*
 * Converts RemoteTipsterAvatar to and from a JSON object with Moshi. A single nullable String
 * adapter handles both id and url. fromJson leaves absent keys null and skips unknown ones, and
 * toJson writes id and then url.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class RemoteTipsterAvatarJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteTipsterAvatar>() {
    /**
     * Index 0 is id and index 1 is url, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url")

    /**
     * One adapter for both String? fields. A JSON null comes back as null rather than raising an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoteTipsterAvatar").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteTipsterAvatar {
        var id: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    // Consumes both the unrecognised key and its value, even a nested one, so the
                    // reader stays aligned.
                    reader.skipValue()
                }

                // A repeated id or url key overwrites the earlier value, so the last one wins.
                0 -> id = this.nullableStringAdapter.fromJson(reader)
                1 -> url = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemoteTipsterAvatar(
            id = id,
            url = url
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoteTipsterAvatar?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("url")
        // A null id or url writes nullValue, which omits that key unless the writer has
        // serializeNulls set.
        this.nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
