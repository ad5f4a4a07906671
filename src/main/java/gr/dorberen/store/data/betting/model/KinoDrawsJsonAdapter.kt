/*
 * Reads and writes KinoDraws as a JSON object with a single multipleDraws integer. Other keys are
 * skipped on read, and toJson emits exactly that one key.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KinoDrawsJsonAdapter(moshi: Moshi) : JsonAdapter<KinoDraws>() {

    /**
     * selectName returns 0 for multipleDraws and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("multipleDraws")
    private val multipleDrawsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "multipleDraws")

    override fun fromJson(reader: JsonReader): KinoDraws {
        var multipleDraws: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    multipleDraws = multipleDrawsAdapter.fromJson(reader)
                    // An explicit null is treated as an error rather than as a missing value, so
                    // it fails here with the JSON path.
                    if (multipleDraws == null) throw Util.unexpectedNull("multipleDraws", "multipleDraws", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // multipleDraws has no default, so an object without it, including {}, fails with a
        // missing property error.
        return KinoDraws(multipleDraws = multipleDraws ?: throw Util.missingProperty("multipleDraws", "multipleDraws", reader))
    }

    override fun toJson(writer: JsonWriter, value: KinoDraws?) {
        // Writing null requires the nullSafe() wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("multipleDraws")
        multipleDrawsAdapter.toJson(writer, value.multipleDraws)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("KinoDraws").append(')') }
}
