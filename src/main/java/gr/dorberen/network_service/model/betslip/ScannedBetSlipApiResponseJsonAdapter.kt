/*
 * Reads and writes ScannedBetSlipApiResponse as a JSON object with "data" and "errors" keys, and
 * hands each value to its own Moshi adapter. Both fields are optional: a missing or null key
 * leaves its field null, and unknown keys are skipped. When writing, both keys are always emitted,
 * even when a field is null.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import gr.dorberen.network_service.model.reusable.ApiError

class ScannedBetSlipApiResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScannedBetSlipApiResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")
    private val dataAdapter: JsonAdapter<Data?> =
        moshi.adapter<Data>(Data::class.java, emptySet(), "data")
    /**
     * Builds the List<ApiError> type at runtime so Moshi can resolve a list adapter for ApiError
     * elements.
     */
    private val errorsAdapter: JsonAdapter<List<ApiError>?> = moshi.adapter<List<ApiError>>(
        Types.newParameterizedType(
            MutableList::class.java, ApiError::class.java
        ), emptySet(), "error"
    )

    override fun fromJson(reader: JsonReader): ScannedBetSlipApiResponse {
        var data: Data? = null
        var errors: List<ApiError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader)
                // If a key repeats, the last value wins, because each match replaces the variable.
                1 -> errors = errorsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScannedBetSlipApiResponse(data, errors)
    }

    override fun toJson(writer: JsonWriter, value: ScannedBetSlipApiResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("errors")
        errorsAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ScannedBetSlipApiResponse" + ")"
}
