/*
 * Converts CashoutSelection to and from a JSON object with five keys, using one string adapter and
 * one boolean adapter obtained from Moshi at construction. fromJson gathers values in locals and
 * builds the object only after the closing brace, while toJson writes all five keys in a fixed
 * order.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CashoutSelectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CashoutSelection>() {
    /**
     * Positions 0 to 4 in this list are the branch numbers in fromJson, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "cashoutStatus",
        "isSettled",
        "isResulted",
        "result")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(),
            "id")

    /**
     * The boxed Boolean type lets the adapter accept JSON null; this instance serves both
     * isSettled and isResulted.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
            "isSettled")

    /**
     * Keys may arrive in any order: absent keys stay null, a repeated key keeps its last value,
     * and unknown keys are skipped whole.
     */
    override fun fromJson(reader: JsonReader): CashoutSelection {
        var idAdapter: String? = null
        var cashoutStatusAdapter: String? = null
        var isSettledAdapter: Boolean? = null
        var isResultedAdapter: Boolean? = null
        var resultAdapter: String? = null

        reader.beginObject()
        while(reader.hasNext()) when(reader.selectName(options)) {
            0 -> { idAdapter = nullableStringAdapter.fromJson(reader) }
            1 -> { cashoutStatusAdapter = nullableStringAdapter.fromJson(reader) }
            2 -> { isSettledAdapter = nullableBooleanAdapter.fromJson(reader) }
            3 -> { isResultedAdapter = nullableBooleanAdapter.fromJson(reader) }
            4 -> { resultAdapter = nullableStringAdapter.fromJson(reader) }
            -1 -> { reader.skipName()
                reader.skipValue()
            }
        }

        reader.endObject()

        return CashoutSelection(
            id = idAdapter,
            cashoutStatus = cashoutStatusAdapter,
            isSettled = isSettledAdapter,
            isResulted = isResultedAdapter,
            result = resultAdapter,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CashoutSelection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values are still named, and the writer's serializeNulls setting decides whether
        // they reach the output.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("cashoutStatus")
        nullableStringAdapter.toJson(writer, value_.cashoutStatus)
        writer.name("isSettled")
        nullableBooleanAdapter.toJson(writer, value_.isSettled)
        writer.name("isResulted")
        nullableBooleanAdapter.toJson(writer, value_.isResulted)
        writer.name("result")
        nullableStringAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 matches the length of "GeneratedJsonAdapter(CashoutSelection)": 21 + 16 + 1.
        return buildString(38) {
            append("GeneratedJsonAdapter(")
            append("CashoutSelection")
            append(')')
        }
    }


}
