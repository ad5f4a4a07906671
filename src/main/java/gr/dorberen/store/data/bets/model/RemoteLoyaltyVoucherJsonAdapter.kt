/*
 * Reads and writes RemoteLoyaltyVoucher as JSON with Moshi. fromJson scans keys once, maps each to
 * an index in the options table and hands the value to a shared nullable String adapter or a boxed
 * Long adapter, skipping unmatched keys. No field is required, so an empty object {} yields a
 * voucher with all four properties null. toJson emits the four keys in fixed order under the same
 * names fromJson reads, so a round trip keeps the values.
 */
package gr.dorberen.store.data.bets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLoyaltyVoucherJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLoyaltyVoucher>() {
    /**
     * selectName returns indices 0–3 in this order, and they must match the when branches below.
     */
    private val options = JsonReader.Options.of("prize_id", "reward_id", "prize_code", "expiration")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    /**
     * The boxed Long type lets a JSON null decode to Kotlin null, where a primitive long adapter
     * would fail.
     */
    private val longAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "expirationDate")

    override fun fromJson(reader: JsonReader): RemoteLoyaltyVoucher {
        var id: String? = null
        var rewardId: String? = null
        var code: String? = null
        var expirationDate: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> rewardId = stringAdapter.fromJson(reader)
                2 -> code = stringAdapter.fromJson(reader)
                // A fractional number such as 1.5 is rejected by the Long adapter rather than
                // truncated.
                3 -> expirationDate = longAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed with their values so parsing continues at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared leave their locals null, and nothing here checks for missing
        // properties.
        return RemoteLoyaltyVoucher(
            id = id,
            rewardId = rewardId,
            code = code,
            expirationDate = expirationDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyVoucher?) {
        // Writing null is refused here, and nullSafe() must wrap the adapter for that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prize_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("reward_id")
        stringAdapter.toJson(writer, value_.rewardId)
        writer.name("prize_code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("expiration")
        longAdapter.toJson(writer, value_.expirationDate)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(42)
        .append("GeneratedJsonAdapter(")
        .append("RemoteLoyaltyVoucher").append(')').toString()
}
