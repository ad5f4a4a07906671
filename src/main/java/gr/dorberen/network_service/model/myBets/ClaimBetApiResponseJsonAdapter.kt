/*
 * Moshi adapter that reads and writes ClaimBetApiResponse as a JSON object with the keys actions
 * and errors. Both fields are nullable lists, so fromJson starts each at null and fills whichever
 * keys appear. It skips unknown keys and calls the constructor directly, with no defaults
 * handling. toJson writes both keys in the same order.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.network_service.model.reusable.Action
import gr.dorberen.network_service.model.reusable.ApiError

class ClaimBetApiResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClaimBetApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("actions",
        "errors")

    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
        moshi.adapter<List<Action>?>(Types.newParameterizedType(MutableList::class.java,
        Action::class.java), emptySet(), "actions")

    /**
     * Serves the property error, while the JSON key it reads and writes is errors, as options and
     * toJson show.
     */
    private val nullableListOfApiErrorAdapter: JsonAdapter<List<ApiError>?> =
        moshi.adapter<List<ApiError>?>(Types.newParameterizedType(MutableList::class.java,
        ApiError::class.java), emptySet(), "error")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ClaimBetApiResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ClaimBetApiResponse {
        var actions: List<Action>? = null
        var error: List<ApiError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options (0 for actions, 1 for errors) or -1 for
            // any other key, whose name and value are both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> actions = nullableListOfActionAdapter.fromJson(reader)
                1 -> error = nullableListOfApiErrorAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing key or an explicit null leaves the field null. A repeated key keeps the last
        // value read.
        return ClaimBetApiResponse(
            actions,
            error
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClaimBetApiResponse?) {
        // Only the response object itself must be non-null. Nullable callers wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actions")
        nullableListOfActionAdapter.toJson(writer, value_.actions)
        writer.name("errors")
        nullableListOfApiErrorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
