/*
 * Converts RemoteTipsterAvatarsResponse to and from JSON with Moshi. The single avatars key is
 * read through a list adapter that Moshi builds from a parameterized List type. That list adapter
 * reads each element with the RemoteTipsterAvatar adapter. An absent key or JSON null leaves
 * avatars null, which is distinct from an empty array.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


class RemoteTipsterAvatarsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteTipsterAvatarsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("avatars")

    /**
     * Types.newParameterizedType describes List<RemoteTipsterAvatar> at runtime, because a plain
     * class literal cannot carry the element type. MutableList::class.java resolves to
     * java.util.List, for which Moshi's collection support supplies the adapter.
     */
    private val nullableListOfRemoteTipsterAvatarAdapter:
        JsonAdapter<List<RemoteTipsterAvatar>?> = moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                RemoteTipsterAvatar::class.java
            ),
            emptySet(),
            "avatars"
        )

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RemoteTipsterAvatarsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteTipsterAvatarsResponse {
        var avatars: List<RemoteTipsterAvatar>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An empty array gives an empty list, not null, so callers can tell {"avatars":[]}
                // apart from a missing key. Any element object passes through the element adapter,
                // which leaves its absent id or url null.
                0 -> avatars = this.nullableListOfRemoteTipsterAvatarAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemoteTipsterAvatarsResponse(
            avatars = avatars
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoteTipsterAvatarsResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatars")
        // A null list goes through the list adapter as nullValue, which drops the avatars key
        // unless serializeNulls is enabled.
        this.nullableListOfRemoteTipsterAvatarAdapter.toJson(writer, value_.avatars)
        writer.endObject()
    }
}
