/*
 * Reads and writes ReusableApiRequest with Moshi, treating both language and device as required
 * strings. A null or missing value for either one fails the whole read.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReusableApiRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ReusableApiRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("language", "device")
    /**
     * One String adapter serves both keys. A JSON null comes back as null, and the branches below
     * turn that into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "language")

    override fun fromJson(reader: JsonReader): ReusableApiRequest {
        var language: String? = null
        var device: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null value fails at once with unexpectedNull, which names the
                // property and the reader's path.
                0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
                1 -> device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is read. For example, {"language":"el"}
        // parses up to the closing brace and then fails with missingProperty for device.
        return ReusableApiRequest(
            language = language ?: throw Util.missingProperty("language", "language", reader),
            device = device ?: throw Util.missingProperty("device", "device", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReusableApiRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.endObject()
    }

    /**
     * 40 is 21 for GeneratedJsonAdapter( plus 18 for ReusableApiRequest plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ReusableApiRequest").append(')')
    }
}
