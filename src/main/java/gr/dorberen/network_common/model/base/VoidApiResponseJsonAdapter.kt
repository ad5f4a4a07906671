/*
 * Reads any JSON object into a fresh VoidApiResponse by skipping every member, and writes every
 * VoidApiResponse as an empty object. No ApiResponse fields are read or written here.
 */
package gr.dorberen.network_common.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VoidApiResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VoidApiResponse>() {
    /**
     * With no names listed, selectName returns -1 for every key, so the loop only consumes and
     * discards members.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("VoidApiResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): VoidApiResponse {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VoidApiResponse(
        )
    }

    /**
     * Example: any instance serializes to {}.
     */
    override fun toJson(writer: JsonWriter, value: VoidApiResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
