/*
 * Maps a JSON object with a "responseData" key to RemoteOpapPlayCashlessStatusResponse and hands
 * the nested object to Moshi's adapter for RemoteOpapPlayCashlessStatusData, which decodes the
 * amounts. Other keys are skipped, and a missing responseData leaves the field null.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayCashlessStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteOpapPlayCashlessStatusResponse>() {
    private val options: JsonReader.Options = JsonReader
        .Options.of("responseData")

    private val responseDataAdapter: JsonAdapter<RemoteOpapPlayCashlessStatusData?> =
        moshi.adapter(RemoteOpapPlayCashlessStatusData::class.java, emptySet(), "responseData")

    override fun fromJson(reader: JsonReader): RemoteOpapPlayCashlessStatusResponse {
        var responseData: RemoteOpapPlayCashlessStatusData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An input like {"responseData":{"escrowAmount":3.0},"ok":true} gives responseData
            // with escrowAmount 3.0 and transferableAmount null, and "ok" is skipped.
            when (reader.selectName(this.options)) {
                0 -> responseData = this.responseDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayCashlessStatusResponse(
            responseData = responseData)
    }

    /**
     * Only a non-null wrapper can be written here, so wrap the adapter with nullSafe() to allow
     * null values.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayCashlessStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("responseData")
        this.responseDataAdapter.toJson(writer, value_.responseData)
        writer.endObject()
    }

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("RemoteOpapPlayCashlessStatusResponse").append(')')
    }
}
