/*
 * Converts CashoutBetApiResponse to and from JSON with Moshi streaming calls. The constructor
 * builds one nested adapter per property from the given Moshi. fromJson dispatches each key of one
 * object by its index in options. toJson writes the same three keys back in a fixed order.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.network_service.model.myBets.Action
import gr.dorberen.network_service.model.myBets.MyBetsData
import gr.dorberen.network_service.model.reusable.ApiError

/**
 * Moshi adapter for [CashoutBetApiResponse].
 */
internal class CashoutBetApiResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CashoutBetApiResponse>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data", "actions", "errors",
    )

    private val dataAdapter: JsonAdapter<MyBetsData?> =
        moshi.adapter(MyBetsData::class.java, emptySet(), "data")

    private val actionsAdapter: JsonAdapter<List<Action>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Action::class.java),
            emptySet(),
            "actions",
        )

    private val errorsAdapter: JsonAdapter<List<ApiError>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiError::class.java),
            emptySet(),
            "error",
        )

    override fun fromJson(reader: JsonReader): CashoutBetApiResponse {
        var data: MyBetsData? = null
        var actions: List<Action>? = null
        var errors: List<ApiError>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1. A key repeated in the input is read again and the later value
            // wins, while absent keys leave their local null.
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader)
                1 -> actions = actionsAdapter.fromJson(reader)
                2 -> errors = errorsAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and its value leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CashoutBetApiResponse(
            data = data,
            actions = actions,
            error = errors,
        )
    }

    override fun toJson(writer: JsonWriter, response: CashoutBetApiResponse?) {
        if (response == null) {
            // A null response cannot be written as an object, so it is rejected instead of
            // written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data"); dataAdapter.toJson(writer, response.data)
        writer.name("actions"); actionsAdapter.toJson(writer, response.actions)
        writer.name("errors"); errorsAdapter.toJson(writer, response.error)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 characters for the prefix, 21 for the class name and one for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CashoutBetApiResponse").append(')')
    }
}
