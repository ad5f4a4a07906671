/*
 * Converts RemotePowerspinHighWinnersResponse to and from a JSON object whose only meaningful key
 * is winDetails. That key is required. fromJson fails if winDetails is null or missing, and any
 * other key is skipped. toJson writes a single winDetails entry through the nested adapter.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePowerspinHighWinnersResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinHighWinnersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("winDetails")

    /**
     * This adapter is typed as non-null, so an explicit JSON null that it returns is handled by
     * the check in fromJson rather than being stored.
     */
    private val winDetailsAdapter: JsonAdapter<RemotePowerspinWinDetailsResponse> =
        moshi.adapter(RemotePowerspinWinDetailsResponse::class.java, emptySet(), "winDetails")

    override fun toString(): String = "GeneratedJsonAdapter(${"RemotePowerspinHighWinnersResponse"})"

    override fun fromJson(reader: JsonReader): RemotePowerspinHighWinnersResponse {
        var winDetails: RemotePowerspinWinDetailsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for winDetails raises Util.unexpectedNull at once, naming the
                // property and the reader's position.
                0 -> winDetails =
                    winDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "winDetails",
                        "winDetails",
                        reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object ends without a winDetails key, Util.missingProperty is thrown. An empty
        // object {} therefore always fails.
        return RemotePowerspinHighWinnersResponse(
            winDetails = winDetails ?: throw Util.missingProperty("winDetails", "winDetails", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePowerspinHighWinnersResponse?) {
        // As in the other adapters, null input is refused here. Wrapping with nullSafe() is the
        // way to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("winDetails")
        winDetailsAdapter.toJson(writer, value.winDetails)
        writer.endObject()
    }
}
