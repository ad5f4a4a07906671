/*
 * Reads and writes RemoteLoyaltyPrize as a JSON object. The options table, the twelve local
 * variables in fromJson and the twelve name/value pairs in toJson all follow the same key order.
 * Five adapters, built once in the constructor, handle the values: strings, a boxed Int, the
 * status type, the category type and a boxed Long. fromJson leaves any key it never sees as null
 * and builds the object only after endObject.
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus

class RemoteLoyaltyPrizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyPrize>() {
    /**
     * selectName returns the position in this list, so "prize_id" gives 0 and "amount" gives 11;
     * reordering the list without updating the when branches sends values to the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "prize_id",
        "reward_id",
        "mission_id",
        "type",
        "status",
        "mission",
        "prize_code",
        "prize_serial",
        "claimed",
        "redeemed",
        "expiration",
        "amount",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaObjectType asks for java.lang.Integer rather than the primitive int, so the adapter can
     * yield null for a JSON null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

    private val nullableLoyaltyPrizeStatusAdapter: JsonAdapter<LoyaltyPrizeStatus?> =
        moshi.adapter(LoyaltyPrizeStatus::class.java, emptySet(), "status")

    private val nullableLoyaltyPrizeCategoryAdapter: JsonAdapter<LoyaltyPrizeCategory?> =
        moshi.adapter(LoyaltyPrizeCategory::class.java, emptySet(), "mission")

    /**
     * Shared by the claimed, redeemed and expiration keys; like the Int adapter, it uses the boxed
     * type so that a null timestamp stays null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "wonDate")


    override fun fromJson(reader: JsonReader): RemoteLoyaltyPrize {
        reader.beginObject()

        var prizeId: String? = null
        var rewardId: String? = null
        var missionId: String? = null
        var type: Int? = null
        var status: LoyaltyPrizeStatus? = null
        var mission: LoyaltyPrizeCategory? = null
        var voucherCode: String? = null
        var voucherSerial: String? = null
        var wonDate: Long? = null
        var redeemDate: Long? = null
        var expirationDate: Long? = null
        var amount: String? = null

        // For example, {"prize_id":"7","claimed":1700,"extra":1} sets prizeId to "7" and wonDate
        // to 1700 through indices 0 and 8, while "extra" falls to the -1 branch.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    prizeId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    rewardId = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    missionId = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    type = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    status = nullableLoyaltyPrizeStatusAdapter.fromJson(reader)
                }
                5 -> {
                    mission = nullableLoyaltyPrizeCategoryAdapter.fromJson(reader)
                }
                6 -> {
                    voucherCode = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    voucherSerial = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    wonDate = nullableLongAdapter.fromJson(reader)
                }
                9 -> {
                    redeemDate = nullableLongAdapter.fromJson(reader)
                }
                10 -> {
                    expirationDate = nullableLongAdapter.fromJson(reader)
                }
                11 -> {
                    amount = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName and then skipValue
                    // are both needed to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Arguments are positional and must follow the constructor order of RemoteLoyaltyPrize;
        // prizeId goes into the id property.
        return RemoteLoyaltyPrize(
            prizeId,
            rewardId,
            missionId,
            type,
            status,
            mission,
            voucherCode,
            voucherSerial,
            wonDate,
            redeemDate,
            expirationDate,
            amount
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyPrize?) {
        // A null value is rejected here; callers writing nullable prizes need the nullSafe wrapper
        // named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All twelve keys are written every time, and null values are kept or dropped according to
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("prize_id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("reward_id")
        nullableStringAdapter.toJson(writer, value_.rewardId)

        writer.name("mission_id")
        nullableStringAdapter.toJson(writer, value_.missionId)

        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)

        writer.name("status")
        nullableLoyaltyPrizeStatusAdapter.toJson(writer, value_.status)

        writer.name("mission")
        nullableLoyaltyPrizeCategoryAdapter.toJson(writer, value_.mission)

        writer.name("prize_code")
        nullableStringAdapter.toJson(writer, value_.voucherCode)

        writer.name("prize_serial")
        nullableStringAdapter.toJson(writer, value_.voucherSerial)

        writer.name("claimed")
        nullableLongAdapter.toJson(writer, value_.wonDate)

        writer.name("redeemed")
        nullableLongAdapter.toJson(writer, value_.redeemDate)

        writer.name("expiration")
        nullableLongAdapter.toJson(writer, value_.expirationDate)

        writer.name("amount")
        nullableStringAdapter.toJson(writer, value_.amount)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 fits exactly: 21 characters for the prefix, 18 for the class name and 1 for
        // the parenthesis.
        return StringBuilder(40).append("GeneratedJsonAdapter(")
            .append("RemoteLoyaltyPrize")
            .append(')').toString()
    }
}
