/*
 * Converts RemoteFreeGameWinningsBanner to and from a JSON object with amount and count keys,
 * using a Double and an Int adapter fetched once from Moshi in the constructor. Reading fills two
 * locals while scanning the object and builds the banner after endObject; writing emits both keys
 * in a fixed order.
 */
package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameWinningsBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFreeGameWinningsBanner>() {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("amount", "count")

    private val amountAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "amount")

    private val countAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "count")

    override fun fromJson(reader: JsonReader): RemoteFreeGameWinningsBanner {
        var amount: Double? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is amount and 1 is count; a repeated key overwrites the earlier value, so
            // {"count": 1, "count": 4} gives count 4.
            when (reader.selectName(nameOptions)) {
                0 -> amount = amountAdapter.fromJson(reader)
                1 -> count = countAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped before the loop checks hasNext again.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameWinningsBanner(
                amount = amount,
                count = count
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFreeGameWinningsBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("count")
        countAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RemoteFreeGameWinningsBanner").append(')')
    }
}
