/*
 * Reads and writes FireblazeWager as a JSON object with five optional keys. fromJson walks the
 * object once, storing each recognised key's value in a local and skipping the rest, then builds
 * the wager from whatever it saw. toJson writes every key in the same fixed order. Nested boards,
 * draws and amounts go through the adapters Moshi supplies for those types.
 */
package gr.dorberen.store.data.fireblaze.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FireblazeWagerJsonAdapter(moshi: Moshi) : JsonAdapter<FireblazeWager>() {
    private val options: JsonReader.Options = JsonReader.Options.of("boards",
        "participatingDraws", "cost", "discount", "amounts")

    private val boardsAdapter: JsonAdapter<List<FireblazeBoard>?> = moshi.adapter<List<FireblazeBoard>?>(Types.newParameterizedType(List::class.java, FireblazeBoard::class.java), emptySet(),
        "boards")

    private val participatingDrawsAdapter: JsonAdapter<FireblazeDraws?> = moshi.adapter<FireblazeDraws?>(FireblazeDraws::class.java, emptySet(), "participatingDraws")

    /**
     * Shared by cost and discount, which both read as Double?.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "cost")

    private val amountsAdapter: JsonAdapter<FireblazeAmounts?> = moshi.adapter<FireblazeAmounts?>(FireblazeAmounts::class.java, emptySet(), "amounts")

    /**
     * No key is required: a missing key or a JSON null leaves its field null, and when a key
     * repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): FireblazeWager {
        var boards: List<FireblazeBoard>?
        var participatingDraws: FireblazeDraws? = null
        var cost: Double? = null
        var discount: Double? = null
        var amounts: FireblazeAmounts? = null
        reader.beginObject()
        boards = null
        while (reader.hasNext()) {
            // Indexes follow the order of options, so index 3 is discount and index 4 is amounts.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> boards = boardsAdapter.fromJson(reader)
                1 -> participatingDraws = participatingDrawsAdapter.fromJson(reader)
                2 -> cost = nullableDoubleAdapter.fromJson(reader)
                3 -> discount = nullableDoubleAdapter.fromJson(reader)
                4 -> amounts = amountsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return FireblazeWager(boards = boards, participatingDraws = participatingDraws, cost =
            cost, discount = discount, amounts = amounts)
    }

    /**
     * Null fields are still handed to their adapters, so whether their keys appear in the output
     * depends on the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: FireblazeWager?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("boards")
        boardsAdapter.toJson(writer, value_.boards)
        writer.name("participatingDraws")
        participatingDrawsAdapter.toJson(writer, value_.participatingDraws)
        writer.name("cost")
        nullableDoubleAdapter.toJson(writer, value_.cost)
        writer.name("discount")
        nullableDoubleAdapter.toJson(writer, value_.discount)
        writer.name("amounts")
        amountsAdapter.toJson(writer, value_.amounts)
        writer.endObject()
    }

    /**
     * 36 is the exact length of "GeneratedJsonAdapter(FireblazeWager)": 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("FireblazeWager").append(')')
        }
}
