/*
 * Decodes and encodes the outer limits envelope, whose only known key, "responseData", holds a
 * nested current-limits object. That value is handed to a RemoteOpapPlayLimitsCurrentResponse
 * adapter obtained from the Moshi instance, so the inner object is parsed there and not here.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayLimitsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayLimitsResponse>() {
    private val options = JsonReader.Options.of("responseData")

    private val responseDataAdapter: JsonAdapter<RemoteOpapPlayLimitsCurrentResponse?> = moshi.adapter(
        RemoteOpapPlayLimitsCurrentResponse::class.java,
        emptySet(),
        "responseData",
    )

    override fun fromJson(reader: JsonReader): RemoteOpapPlayLimitsResponse {
        reader.beginObject()
        var responseData: RemoteOpapPlayLimitsCurrentResponse? = null

        // Index 0 is "responseData", and every other key is skipped, which leaves the field null
        // when that key never appears.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> responseData = responseDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayLimitsResponse(
            responseData = responseData,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteOpapPlayLimitsResponse?) {
        // Writing rejects a null envelope outright instead of emitting JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("responseData")
        responseDataAdapter.toJson(writer, value.responseData)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteOpapPlayLimitsResponse)"
}
