/*
 * Reads and writes the limit flags as a two-key JSON object, using one string adapter for both
 * keys. fromJson leaves each flag null until its key is seen, then fills any missing flag with
 * "true" after the object closes. toJson always writes both keys, current first.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpapPlayLimitsRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<OpapPlayLimitsRequestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("current", "pending")
    /**
     * One adapter serves both fields because both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "current")

    override fun toString(): String = "GeneratedJsonAdapter(OpapPlayLimitsRequestData)"

    override fun fromJson(reader: JsonReader): OpapPlayLimitsRequestData {
        var current: String? = null
        var pending: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for a flag is an error, whereas an absent flag just takes
                // the default.
                0 -> current = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current", "current", reader)
                1 -> pending = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pending", "pending", reader)
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"pending":"false"} yields current "true" and pending "false".
        return OpapPlayLimitsRequestData(current = current ?: "true", pending = pending ?: "true")
    }

    override fun toJson(writer: JsonWriter, value: OpapPlayLimitsRequestData?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("current")
        stringAdapter.toJson(writer, value.current)
        writer.name("pending")
        stringAdapter.toJson(writer, value.pending)
        writer.endObject()
    }
}
