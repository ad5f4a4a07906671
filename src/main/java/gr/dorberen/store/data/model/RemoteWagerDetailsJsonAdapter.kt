/*
 * Converts between a JSON object and RemoteWagerDetails. It reads keys one at a time into nullable
 * locals and builds the model once the object closes. It writes every field back out in a fixed
 * key order. Each value goes through an adapter fetched once from the Moshi instance at
 * construction, and fields of the same type share one adapter. Keys outside the option table are
 * skipped, and any key that never appears leaves its field null.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteWagerDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteWagerDetails>() {

    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must keep the same order; inserting a key in the middle would shift every later field onto
     * the wrong variable.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "boards",
        "columns",
        "cost",
        "participatingDraws",
        "status",
        "blockStatus",
        "multipliers",
        "discount"
    )

    private val boardsAdapter: JsonAdapter<List<RemoteBoard>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RemoteBoard::class.java),
        emptySet(),
        "boards"
    )
    /**
     * Also reads and writes multipliers, just as cost's adapter serves discount and status's
     * serves blockStatus; the last argument is a label for Moshi's lookup errors, not a binding to
     * one key.
     */
    private val columnsAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "columns"
    )
    private val costAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "cost"
    )
    private val participatingDrawsAdapter: JsonAdapter<RemoteDraws> = moshi.adapter(
        RemoteDraws::class.java, emptySet(), "participatingDraws"
    )
    private val statusAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "status"
    )

    override fun fromJson(reader: JsonReader): RemoteWagerDetails {
        var boards: List<RemoteBoard>? = null
        var columns: Int? = null
        var cost: Double? = null
        var participatingDraws: RemoteDraws? = null
        var status: String? = null
        var blockStatus: String? = null
        var multipliers: Int? = null
        var discount: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats in the input, the later value overwrites the earlier one; a value
            // of 3.5 for columns makes the Int adapter throw JsonDataException rather than
            // truncate to 3.
            when (reader.selectName(options)) {
                0 -> boards = boardsAdapter.fromJson(reader)
                1 -> columns = columnsAdapter.fromJson(reader)
                2 -> cost = costAdapter.fromJson(reader)
                3 -> participatingDraws = participatingDrawsAdapter.fromJson(reader)
                4 -> status = statusAdapter.fromJson(reader)
                5 -> blockStatus = statusAdapter.fromJson(reader)
                6 -> multipliers = columnsAdapter.fromJson(reader)
                7 -> discount = costAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming the unknown name, so both the name
                    // and its value must be skipped before the loop asks for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteWagerDetails(
            boards = boards,
            columns = columns,
            cost = cost,
            participatingDraws = participatingDraws,
            status = status,
            blockStatus = blockStatus,
            multipliers = multipliers,
            discount = discount
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteWagerDetails?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every name is written even when its value is null; whether it reaches the output as null
        // or is dropped follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("boards")
        boardsAdapter.toJson(writer, value.boards)
        writer.name("columns")
        columnsAdapter.toJson(writer, value.columns)
        writer.name("cost")
        costAdapter.toJson(writer, value.cost)
        writer.name("participatingDraws")
        participatingDrawsAdapter.toJson(writer, value.participatingDraws)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("blockStatus")
        statusAdapter.toJson(writer, value.blockStatus)
        writer.name("multipliers")
        columnsAdapter.toJson(writer, value.multipliers)
        writer.name("discount")
        costAdapter.toJson(writer, value.discount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteWagerDetails)"
}
