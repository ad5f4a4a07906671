/*
 * Converts mission progress between JSON and RemoteUserMission for Moshi. fromJson reads the
 * object key by key, dispatching on the index that options assigns and leaving missing keys null.
 * toJson writes all four keys in the same order. Three of the fields are integers, so one Int
 * adapter created in the constructor decodes and encodes claimed, slips and tier.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteUserMissionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteUserMission>() {
    /**
     * Indexes 0 to 3 follow this order and drive the when branches in fromJson, so reordering here
     * requires reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("claimed", "amount", "slips",
        "tier")

    private val claimedAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "claimed")

    private val amountAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "amount")

    override fun fromJson(reader: JsonReader): RemoteUserMission {
        var claimed: Int? = null
        var amount: String? = null
        var slips: Int? = null
        var tier: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> claimed = claimedAdapter.fromJson(reader)
                1 -> amount = amountAdapter.fromJson(reader)
                2 -> slips = claimedAdapter.fromJson(reader)
                3 -> tier = claimedAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteUserMission(
            claimed = claimed,
            amount = amount,
            slips = slips,
            tier = tier
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteUserMission?) {
        if (value_ == null) {
            throw NullPointerException("value_ was" +
                    " null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are passed to the field adapters as null; whether they appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("claimed")
        claimedAdapter.toJson(writer, value_.claimed)
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("slips")
        claimedAdapter.toJson(writer, value_.slips)
        writer.name("tier")
        claimedAdapter.toJson(writer, value_.tier)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RemoteUserMission").append(')')
    }
}
