/*
 * Converts between a JSON object and RemoteOpapPlayJackpotsResponse through one "data" key, whose
 * value is a list of RemoteOpapPlayJackpot handled by a list adapter obtained from Moshi. Reading
 * puts the value in a local variable and builds the response once the object closes. Writing emits
 * the same key back.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteOpapPlayJackpotsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteOpapPlayJackpotsResponse>() {
    private val options: JsonReader.Options = JsonReader
        .Options.of("data")

    /**
     * The list type is built with Types.newParameterizedType so that Moshi resolves an element
     * adapter for RemoteOpapPlayJackpot rather than treating the value as a raw list.
     */
    private val dataAdapter: JsonAdapter<List<RemoteOpapPlayJackpot>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteOpapPlayJackpot::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): RemoteOpapPlayJackpotsResponse {
        var data_: List<RemoteOpapPlayJackpot>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A missing "data" key leaves data null, and if the key repeats, the last value read
            // wins.
            when (reader.selectName(this.options)) {
                0 -> data_ = this.dataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayJackpotsResponse(
            data = data_)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayJackpotsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("RemoteOpapPlayJackpotsResponse").append(')')
    }
}
