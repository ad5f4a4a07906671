/*
 * Turns a JSON object into TrackerList and back, and requires both "modeLive" and "modePre" to be
 * present and non-null. fromJson collects each value into a nullable local while it scans the
 * keys, then checks for presence only after endObject. As a result, an explicit null and a missing
 * key fail with different errors: unexpectedNull at the key, missingProperty at the end.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrackerListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackerList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("modeLive", "modePre")

    /**
     * One string adapter serves both fields; "modeLive" is only the property name given to the
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "modeLive")

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("TrackerList").append(')')
        }

    override fun fromJson(reader: JsonReader): TrackerList {
        var modeLive: String? = null
        var modePre: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, and unknown keys are skipped whole, nested
        // values included.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> modeLive = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modeLive",
                        "modeLive", reader)
                1 -> modePre = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modePre",
                        "modePre", reader)
                else -> {
                    // selectName returns -1 without consuming an unmatched name, so the name must
                    // be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrackerList(
            modeLive = modeLive ?: throw Util.missingProperty("modeLive", "modeLive", reader),
            modePre = modePre ?: throw Util.missingProperty("modePre", "modePre", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrackerList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("modeLive")
        stringAdapter.toJson(writer, value_.modeLive)
        writer.name("modePre")
        stringAdapter.toJson(writer, value_.modePre)
        writer.endObject()
    }
}
