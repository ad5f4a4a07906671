/*
 * Maps a RemoteMetaDrawResults to and from a JSON object of eight keys using Moshi. Three adapters
 * fetched once in the constructor cover all fields by type: one for both string keys, one for the
 * five amounts and one for winners. fromJson matches keys through the options list, skipping
 * unknown ones and leaving missing ones null. toJson writes every key in list order.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class RemoteMetaDrawResultsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMetaDrawResults>() {
    /**
     * The order here fixes the indices 0 to 7 tested in fromJson, so keep both in step when adding
     * a key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "distributedAmount",
        "dividentAmount",
        "taxationAmount",
        "roundingAmount",
        "winners",
        "categoryType",
        "initialDistributedAmount"
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * Used for the five Double keys; a JSON integer such as 12 reads as 12.0.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "distributedAmount")
    /**
     * Only winners uses this adapter; a fractional number such as 2.5 makes it throw rather than
     * round.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "winners")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteMetaDrawResults)"
    override fun fromJson(reader: JsonReader): RemoteMetaDrawResults {
        var type: String? = null
        var distributedAmount: Double? = null
        var dividentAmount: Double? = null
        var taxationAmount: Double? = null
        var roundingAmount: Double? = null
        var winners: Int? = null
        var categoryType: String? = null
        var initialDistributedAmount: Double? = null
        reader.beginObject()
        // For example, {"type":"A","winners":2,"winners":5} ends with winners 5 because a repeated
        // key overwrites the earlier value, and the six untouched fields stay null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                1 -> distributedAmount = doubleAdapter.fromJson(reader)
                2 -> dividentAmount = doubleAdapter.fromJson(reader)
                3 -> taxationAmount = doubleAdapter.fromJson(reader)
                4 -> roundingAmount = doubleAdapter.fromJson(reader)
                5 -> winners = integerAdapter.fromJson(reader)
                6 -> categoryType = stringAdapter.fromJson(reader)
                7 -> initialDistributedAmount = doubleAdapter.fromJson(reader)
                -1 -> {
                    // Consumes the unknown name and its whole value, nested objects included, so
                    // the next hasNext call sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteMetaDrawResults(
            type = type,
            distributedAmount = distributedAmount,
            dividentAmount = dividentAmount,
            taxationAmount = taxationAmount,
            roundingAmount = roundingAmount,
            winners = winners,
            categoryType = categoryType,
            initialDistributedAmount = initialDistributedAmount
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMetaDrawResults?) {
        // A null results object is rejected here; only its fields may be null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("distributedAmount")
        doubleAdapter.toJson(writer, value_.distributedAmount)
        writer.name("dividentAmount")
        doubleAdapter.toJson(writer, value_.dividentAmount)
        writer.name("taxationAmount")
        doubleAdapter.toJson(writer, value_.taxationAmount)
        writer.name("roundingAmount")
        doubleAdapter.toJson(writer, value_.roundingAmount)
        writer.name("winners")
        integerAdapter.toJson(writer, value_.winners)
        writer.name("categoryType")
        stringAdapter.toJson(writer, value_.categoryType)
        writer.name("initialDistributedAmount")
        doubleAdapter.toJson(writer, value_.initialDistributedAmount)
        writer.endObject()
    }
}
