/*
 * Reads and writes ClaimBetErrorModel as a JSON object with one "errors" field. Each list element
 * goes through a Moshi adapter for List<Error>, which is built once in the constructor. fromJson
 * keeps only "errors" and skips every other name, and toJson writes that single field.
 */
package gr.dorberen.sportsbook.ui.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON adapter for [ClaimBetErrorModel]
 */
class ClaimBetErrorModelJsonAdapter internal constructor(
    moshi: Moshi,
) : JsonAdapter<ClaimBetErrorModel>() {
    /**
     * selectName returns 0 for "errors" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errors")
    /**
     * Fully qualified so the element type is this package's Error, not kotlin.Error.
     */
    private val errorsAdapter: JsonAdapter<List<Error>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, gr.dorberen.sportsbook.ui.betslip.Error::class.java), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): ClaimBetErrorModel {
        var errors: List<Error>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> errors = errorsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If "errors" is absent the model gets null; if it repeats, the last value wins.
        reader.endObject()
        return ClaimBetErrorModel(
                errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClaimBetErrorModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        errorsAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length: a 21-character prefix, 18 for the name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ClaimBetErrorModel").append(')') }
}
