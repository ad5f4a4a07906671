/*
 * Moshi adapter that reads and writes MyBetsApiResponse as a JSON object with the keys data,
 * actions and errors. Each key maps to a nullable list adapter, built once in the constructor from
 * the given Moshi instance. fromJson fills whatever keys are present, skips unknown ones and
 * builds the object with the primary constructor. toJson writes all three keys in a fixed order.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.network_service.model.reusable.ApiError

class MyBetsApiResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyBetsApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data",
        "actions",
        "errors")

    /**
     * Types.newParameterizedType builds the List<MyBetsData> type, so Moshi supplies an adapter
     * that decodes each element as MyBetsData.
     */
    private val nullableListOfMyBetsDataAdapter: JsonAdapter<List<MyBetsData>?> =
        moshi.adapter<List<MyBetsData>?>(Types.newParameterizedType(MutableList::class.java,
        MyBetsData::class.java), emptySet(), "data")

    private val nullableListOfActionAdapter: JsonAdapter<List<Action>?> =
        moshi.adapter<List<Action>?>(Types.newParameterizedType(MutableList::class.java,
        Action::class.java), emptySet(), "actions")

    private val nullableListOfApiErrorAdapter: JsonAdapter<List<ApiError>?> =
        moshi.adapter<List<ApiError>?>(Types.newParameterizedType(MutableList::class.java,
        ApiError::class.java), emptySet(), "error")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MyBetsApiResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MyBetsApiResponse {
        var `data`: List<MyBetsData>? = null
        var actions: List<Action>? = null
        var error: List<ApiError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index order follows options: 0 for data, 1 for actions, 2 for errors. -1 marks
            // any other key, which is skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> `data` = nullableListOfMyBetsDataAdapter.fromJson(reader)
                1 -> actions = nullableListOfActionAdapter.fromJson(reader)
                2 -> error = nullableListOfApiErrorAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No field has a default, so absent keys simply stay null and no defaults constructor or
        // mask is needed.
        return MyBetsApiResponse(
            `data`,
            actions,
            error
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyBetsApiResponse?) {
        // Only the top-level object must be non-null. The list fields may be null and are handed
        // to their adapters as they are.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfMyBetsDataAdapter.toJson(writer, value_.data)
        writer.name("actions")
        nullableListOfActionAdapter.toJson(writer, value_.actions)
        writer.name("errors")
        nullableListOfApiErrorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
