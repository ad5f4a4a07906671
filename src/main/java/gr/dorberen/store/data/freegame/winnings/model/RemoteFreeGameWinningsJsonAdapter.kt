/*
 * Maps RemoteFreeGameWinnings to and from a JSON object whose keys are prize_id, reward_id, date,
 * level, amount and cashedout. Four type adapters are resolved once from Moshi; the String one
 * serves both ids and the Int one serves level and cashedOut, since an adapter depends only on the
 * value type. fromJson collects each field in a local that starts at null and builds the model
 * after endObject, and toJson writes the six keys in the same order as nameOptions.
 */
package gr.dorberen.store.data.freegame.winnings.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameWinningsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFreeGameWinnings>() {
    /**
     * These positions are what the when branches in fromJson match on, so reordering or inserting
     * keys here requires renumbering those branches.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("prize_id", "reward_id", "date",
            "level", "amount", "cashedout")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "prizeId")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "date")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "level")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "amount")

    override fun fromJson(reader: JsonReader): RemoteFreeGameWinnings {
        var prizeId: String? = null
        var rewardId: String? = null
        var date: Long? = null
        var level: Int? = null
        var amount: Double? = null
        var cashedOut: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A missing key leaves its field null, so {"prize_id": "a", "amount": 2.5} yields
            // prizeId "a", amount 2.5 and the other four fields null.
            when (reader.selectName(nameOptions)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> prizeId = stringAdapter.fromJson(reader)
                1 -> rewardId = stringAdapter.fromJson(reader)
                2 -> date = longAdapter.fromJson(reader)
                3 -> level = integerAdapter.fromJson(reader)
                4 -> amount = doubleAdapter.fromJson(reader)
                5 -> cashedOut = integerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemoteFreeGameWinnings(
                prizeId = prizeId,
                rewardId = rewardId,
                date = date,
                level = level,
                amount = amount,
                cashedOut = cashedOut
        )
    }

    /**
     * Null fields are handed to the field adapters, which write a JSON null; whether that pair
     * appears in the output follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteFreeGameWinnings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prize_id")
        stringAdapter.toJson(writer, value_.prizeId)
        writer.name("reward_id")
        stringAdapter.toJson(writer, value_.rewardId)
        writer.name("date")
        longAdapter.toJson(writer, value_.date)
        writer.name("level")
        integerAdapter.toJson(writer, value_.level)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("cashedout")
        integerAdapter.toJson(writer, value_.cashedOut)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RemoteFreeGameWinnings").append(')')
    }
}
