/*
 * Converts RemoteFireblazeLiveDrawResponse objects to and from JSON objects with five keys, all of
 * them optional. fromJson reads the object in one pass, matching each key against a fixed options
 * list and sending its value to one of two adapters taken from Moshi. It then builds the response
 * from whatever was found. toJson writes the same five keys back out in a fixed order using their
 * JSON names.
 */
package gr.dorberen.store.data.fireblaze.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteFireblazeLiveDrawResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteFireblazeLiveDrawResponse>() {
    /**
     * These are the JSON key names, not the property names; each one's position is the branch
     * number used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event",
        "number",
        "draw_id",
        "fireblaze_numbers",
        "winning_number",
    )

    /**
     * A single nullable String adapter serves all four string fields, in both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "event")

    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "fireblazeNumbers")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteFireblazeLiveDrawResponse)"

    /**
     * No field is required, so a missing key and an explicit null both leave the property null and
     * never throw. Unknown keys are skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): RemoteFireblazeLiveDrawResponse {
        var event: String? = null
        var number: String? = null
        var drawId: String? = null
        var fireblazeNumbers: List<String>? = null
        var winningNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> event = stringAdapter.fromJson(reader)
                1 -> number = stringAdapter.fromJson(reader)
                2 -> drawId = stringAdapter.fromJson(reader)
                3 -> fireblazeNumbers = listOfStringAdapter.fromJson(reader)
                4 -> winningNumber = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFireblazeLiveDrawResponse(
            event = event,
            number = number,
            drawId = drawId,
            fireblazeNumbers = fireblazeNumbers,
            winningNumber = winningNumber,
        )
    }

    /**
     * Every key is written even when its value is null, and the null is passed on to the matching
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteFireblazeLiveDrawResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("draw_id")
        stringAdapter.toJson(writer, value_.drawId)
        writer.name("fireblaze_numbers")
        listOfStringAdapter.toJson(writer, value_.fireblazeNumbers)
        writer.name("winning_number")
        stringAdapter.toJson(writer, value_.winningNumber)
        writer.endObject()
    }
}
