/*
 * Converts Adjustment to and from JSON and requires both properties to be present and non-null.
 * fromJson throws as soon as a known key carries JSON null. After the object closes, it throws if
 * either key never appeared. Unknown keys are skipped. toJson writes both keys in declaration
 * order.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdjustmentJsonAdapter(moshi: Moshi) : JsonAdapter<Adjustment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("displayValue", "type")
    /**
     * The adapter's type is non-null String, and the same adapter serves both properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "displayValue")

    override fun fromJson(reader: JsonReader): Adjustment? {
        var displayValue: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // unexpectedNull covers a key that is present with a null value, which is a
                // different case from the missing-key check after the loop.
                0 -> displayValue = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayValue", "displayValue", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()
        // Example: {"displayValue":"x"} passes the loop, but missingProperty then throws a
        // JsonDataException naming type. An empty object fails first on displayValue.
        return Adjustment(
            displayValue = displayValue ?: throw Util.missingProperty("displayValue", "displayValue", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Adjustment?) {
        // Writing requires a non-null value; nullable callers must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayValue")
        stringAdapter.toJson(writer, value.displayValue)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("Adjustment").append(')').toString()
    }
}
