/*
 * Reads and writes EurojackpotDraws as a JSON object whose only mapped key is multipleDraws, using
 * Moshi's primitive Int adapter. fromJson skips other keys and keeps the last value if the key
 * repeats. It throws if the key is null or absent. toJson emits an object with that single key.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [EurojackpotDraws]; `multipleDraws` is required.
 */
class EurojackpotDrawsJsonAdapter(moshi: Moshi) : JsonAdapter<EurojackpotDraws>() {
    private val options: JsonReader.Options = JsonReader.Options.of("multipleDraws")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "multipleDraws",
    )

    override fun fromJson(reader: JsonReader): EurojackpotDraws {
        reader.beginObject()
        var multipleDraws: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here as an unexpected null, while an absent key is caught
                // after the loop as a missing property, so the two cases raise different errors.
                0 -> multipleDraws =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "multipleDraws",
                        "multipleDraws",
                        reader,
                    )
                -1 -> {
                    // An unknown key is consumed as a name and then a value, so parsing continues
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return EurojackpotDraws(
            multipleDraws = multipleDraws ?: throw Util.missingProperty(
                "multipleDraws",
                "multipleDraws",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: EurojackpotDraws?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("multipleDraws")
        // For example, multipleDraws 3 writes {"multipleDraws":3}.
        intAdapter.toJson(writer, value_.multipleDraws)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EurojackpotDraws").append(')')
    }
}
