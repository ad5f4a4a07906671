/*
 * Converts RemoteOpapPlayLimitsCurrentResponse to and from a JSON object with a single "current"
 * key. The value goes to a Map<String, Any> adapter, so its entries are not typed here. Nested
 * values come out as Moshi's general object handling yields them; for instance, JSON numbers
 * become Double.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteOpapPlayLimitsCurrentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayLimitsCurrentResponse>() {
    private val options = JsonReader.Options.of("current")

    private val mapAdapter = moshi.adapter<Map<String, Any>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java,
        ),
        emptySet(),
        "current",
    )

    override fun fromJson(reader: JsonReader): RemoteOpapPlayLimitsCurrentResponse {
        reader.beginObject()
        var current: Map<String, Any>? = null

        // Any key other than "current" is skipped, so current stays null if the object lacks that
        // key.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> current = mapAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOpapPlayLimitsCurrentResponse(
            current = current,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteOpapPlayLimitsCurrentResponse?) {
        // A null response throws instead of being written as JSON null; callers that need null
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current")
        mapAdapter.toJson(writer, value.current)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteOpapPlayLimitsCurrentResponse)"
}
