/*
 * Reads and writes the JSON form of RemoteFreeGameTopWinner, an object with optional amount, level
 * and date keys. Three per-type adapters are looked up once from Moshi at construction and reused
 * for every call. fromJson walks the object key by key into nullable locals and builds the model
 * at the end, while toJson writes all three keys back in a fixed order.
 */
package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameTopWinnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFreeGameTopWinner>() {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("amount", "level", "date")

    private val amountAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "amount")

    private val levelAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "level")

    private val dateAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "date")

    override fun fromJson(reader: JsonReader): RemoteFreeGameTopWinner {
        var amount: Double? = null
        var level: Int? = null
        var date: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into nameOptions (amount 0, level 1, date 2) or -1 for
            // any other key, so {"level": 3, "x": [1]} yields level 3 with amount and date left
            // null.
            when (reader.selectName(nameOptions)) {
                0 -> amount = amountAdapter.fromJson(reader)
                1 -> level = levelAdapter.fromJson(reader)
                2 -> date = dateAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is not consumed by selectName, so the name and then its whole
                    // value, nested or not, must be skipped to keep the reader aligned for the
                    // next hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameTopWinner(
                amount = amount,
                level = level,
                date = date
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFreeGameTopWinner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("level")
        levelAdapter.toJson(writer, value_.level)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RemoteFreeGameTopWinner").append(')')
    }
}
