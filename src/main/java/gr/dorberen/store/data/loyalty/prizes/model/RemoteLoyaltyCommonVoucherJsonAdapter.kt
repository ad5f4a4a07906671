/*
 * Reads and writes RemoteLoyaltyCommonVoucher as a JSON object. fromJson walks the object key by
 * key, matches each name against the options table and stores the value in a local variable. It
 * builds the data class only after endObject succeeds. toJson writes the same seven keys in a
 * fixed order, using the shared String adapter or the category adapter for each value.
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory

class RemoteLoyaltyCommonVoucherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyCommonVoucher>() {
    /**
     * The position of each name in this list is the index that selectName returns, so the when
     * branches in fromJson depend on this order; for example, "date" is index 3 and fills wonDate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amount",
        "encrypted_voucher_code",
        "expiration_date",
        "date",
        "type",
        "mission_id",
        "redeemed_date",
    )

    /**
     * One adapter instance serves all six string properties, not just amount.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "amount")

    private val nullableLoyaltyPrizeCategoryAdapter: JsonAdapter<LoyaltyPrizeCategory?> =
        moshi.adapter(LoyaltyPrizeCategory::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): RemoteLoyaltyCommonVoucher {
        reader.beginObject()

        var amount: String? = null
        var voucherCode: String? = null
        var expirationDate: String? = null
        var wonDate: String? = null
        var type: LoyaltyPrizeCategory? = null
        var missionId: String? = null
        var redeemedDate: String? = null

        // A key absent from the input leaves its variable null, and a key repeated in the input
        // overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    voucherCode = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    expirationDate = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    wonDate = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    type = nullableLoyaltyPrizeCategoryAdapter.fromJson(reader)
                }
                5 -> {
                    missionId = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    redeemedDate = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // For an unknown name, selectName returns -1 without consuming it, so both the
                    // name and its value must be skipped before the loop reads the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return RemoteLoyaltyCommonVoucher(amount, voucherCode, expirationDate, wonDate, type, missionId, redeemedDate)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyCommonVoucher?) {
        if (value_ == null) {
            // Every key is written even when its value is null; whether those nulls reach the
            // output depends on the writer's serializeNulls setting.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value_.amount)

        writer.name("encrypted_voucher_code")
        nullableStringAdapter.toJson(writer, value_.voucherCode)

        writer.name("expiration_date")
        nullableStringAdapter.toJson(writer, value_.expirationDate)

        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.wonDate)

        writer.name("type")
        nullableLoyaltyPrizeCategoryAdapter.toJson(writer, value_.type)

        writer.name("mission_id")
        nullableStringAdapter.toJson(writer, value_.missionId)

        writer.name("redeemed_date")
        nullableStringAdapter.toJson(writer, value_.redeemedDate)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 48 is exactly the 21-character prefix plus the 26-character class name plus the
        // closing parenthesis.
        return StringBuilder(48)
            .append("GeneratedJsonAdapter(").append("RemoteLoyaltyCommonVoucher").append(')')
            .toString()
    }
}
