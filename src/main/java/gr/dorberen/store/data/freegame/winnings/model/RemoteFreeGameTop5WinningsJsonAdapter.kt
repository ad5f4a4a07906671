/*
 * Converts RemoteFreeGameTop5Winnings to and from a JSON object with level, count and amount keys.
 * One Int adapter serves both level and count, and a Double adapter serves amount. Reading
 * collects each value by its options index and builds the object after the closing brace. Writing
 * emits the three keys in that same order.
 */
package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for [RemoteFreeGameTop5Winnings].
 * Reads and writes the prize level that was won, the number of the winnings from this level
 * and the amount won.
 */
class RemoteFreeGameTop5WinningsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFreeGameTop5Winnings>() {

    private val options: JsonReader.Options = JsonReader.Options.of("level", "count", "amount")

    /**
     * Shared by level and count; the field name passed in only labels the lookup and does not tie
     * the adapter to level.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "level")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): RemoteFreeGameTop5Winnings? {
        var level: Int? = null
        var count: Int? = null
        var amount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    level = intAdapter.fromJson(reader)
                }
                1 -> {
                    count = intAdapter.fromJson(reader)
                }
                2 -> {
                    // amount is read as a Double, so a whole number such as 10 is accepted and
                    // stored as 10.0.
                    amount = doubleAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"level":2,"count":3,"amount":10.5} this yields level 2, count 3 and amount 10.5;
        // any absent key stays null.
        return RemoteFreeGameTop5Winnings(
            level,
            count,
            amount
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFreeGameTop5Winnings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(48).apply {
            append("GeneratedJsonAdapter(")
            append("RemoteFreeGameTop5Winnings")
            append(')')
        }.toString()
    }
}
