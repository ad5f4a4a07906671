/*
 * Reads and writes FunWheelPrizeClaimRequest as a flat JSON object of five string values. Every
 * property is a nullable String, so a single String adapter from the Moshi instance serves all of
 * them. fromJson dispatches on the index that selectName returns, and toJson writes the keys in
 * the same order as the options table.
 */
package gr.dorberen.store.data.loyalty.wheel.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FunWheelPrizeClaimRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FunWheelPrizeClaimRequest>() {
    /**
     * Positions 0 to 4 here drive the when in fromJson; "reward_id" at position 3 fills prizeId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "uuid", "pam_id", "reward_id", "mission_id")

    /**
     * One adapter serves all five fields because they share a type and carry no qualifier
     * annotations. The "msisdn" label only names a field in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msisdn")

    override fun fromJson(reader: JsonReader): FunWheelPrizeClaimRequest {
        // Absent keys leave these null, and the constructor accepts null for every parameter.
        var msisdn: String? = null
        var uuid: String? = null
        var pamId: String? = null
        var prizeId: String? = null
        var missionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> msisdn = stringAdapter.fromJson(reader)
                1 -> uuid = stringAdapter.fromJson(reader)
                2 -> pamId = stringAdapter.fromJson(reader)
                3 -> prizeId = stringAdapter.fromJson(reader)
                4 -> missionId = stringAdapter.fromJson(reader)
                -1 -> {
                    // An unlisted name and its whole value, including any nested object or array,
                    // are consumed so the loop can reach the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FunWheelPrizeClaimRequest(
            msisdn = msisdn,
            uuid = uuid,
            pamId = pamId,
            prizeId = prizeId,
            missionId = missionId
        )
    }

    override fun toJson(writer: JsonWriter, value_: FunWheelPrizeClaimRequest?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("pam_id")
        stringAdapter.toJson(writer, value_.pamId)
        writer.name("reward_id")
        // The prizeId property goes out under "reward_id", mirroring the read side at index 3.
        stringAdapter.toJson(writer, value_.prizeId)
        writer.name("mission_id")
        stringAdapter.toJson(writer, value_.missionId)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 = 21 + 25 + 1, the exact length of the returned label.
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("FunWheelPrizeClaimRequest")
            append(')')
        }
    }
}
