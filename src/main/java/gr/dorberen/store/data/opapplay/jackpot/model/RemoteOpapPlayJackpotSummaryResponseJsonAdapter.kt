/*
 * Reads and writes RemoteOpapPlayJackpotSummaryResponse as a JSON object whose only recognised key
 * is data, handing its value to the adapter Moshi supplies for RemoteOpapPlayJackpotSummaryData.
 * Any other key is skipped with its value, so extra fields do not fail parsing.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayJackpotSummaryResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteOpapPlayJackpotSummaryResponse>() {
    /**
     * Capacity 58: 21 prefix characters, 36 for the class name, one parenthesis.
     */
    public override fun toString(): String =
        buildString(58) {
            append("GeneratedJsonAdapter(").append("RemoteOpapPlayJackpotSummaryResponse").append(')')
        }

    /**
     * With one option, selectName returns 0 for data and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableRemoteOpapPlayJackpotSummaryDataAdapter: JsonAdapter<RemoteOpapPlayJackpotSummaryData?> =
        moshi.adapter(RemoteOpapPlayJackpotSummaryData::class.java, emptySet(), "data")

    public override fun fromJson(reader: JsonReader): RemoteOpapPlayJackpotSummaryResponse {
        var data: RemoteOpapPlayJackpotSummaryData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An object with no data key, or an empty object, yields a response whose data is
                // null.
                0 -> data = this.nullableRemoteOpapPlayJackpotSummaryDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayJackpotSummaryResponse(
            data = data,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteOpapPlayJackpotSummaryResponse?) {
        // Null input throws rather than writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableRemoteOpapPlayJackpotSummaryDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
