/*
 * Converts RemoteLastActiveDrawResponse to and from a JSON object with the keys last and active,
 * each handled by one shared adapter obtained from Moshi. Either key may be absent and then yields
 * null; writing always emits last before active.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
class RemoteLastActiveDrawResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteLastActiveDrawResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("last", "active")
    /**
     * A single adapter serves both properties because both have the type RemoteDrawResponse?.
     */
    private val drawResponseAdapter: JsonAdapter<RemoteDrawResponse?> =
            moshi.adapter(RemoteDrawResponse::class.java, emptySet(), "last")

    override fun fromJson(reader: JsonReader): RemoteLastActiveDrawResponse {
        reader.beginObject()
        var last: RemoteDrawResponse? = null
        var active: RemoteDrawResponse? = null
        while (reader.hasNext()) {
            // Index 0 maps to last and 1 to active; any other key returns -1 and is skipped along
            // with its value.
            when (reader.selectName(options)) {
                0 -> last = drawResponseAdapter.fromJson(reader)
                1 -> active = drawResponseAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLastActiveDrawResponse(last, active)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLastActiveDrawResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("last")
        drawResponseAdapter.toJson(writer, value_.last)
        writer.name("active")
        drawResponseAdapter.toJson(writer, value_.active)
        writer.endObject()
    }

    /**
     * 50 is the exact length: 21 prefix characters, 28 for the class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("RemoteLastActiveDrawResponse").append(')') }
}
