/*
 * Converts between the JSON of one bet in the my-bets list and MyBetsData, reading and writing its
 * 27 fields by hand with Moshi. The constructor looks up one delegate adapter per value type from
 * the supplied Moshi instance. fromJson matches each incoming key against the options table by
 * index and hands the value to the matching delegate. toJson writes every field back under a fixed
 * name, in the same order. The position of each key in the options table must agree with the
 * branch numbers in fromJson, and the arguments passed to the MyBetsData constructor must follow
 * its parameter order.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import gr.dorberen.network_service.model.betslip.BetSlipPrice
import gr.dorberen.network_service.model.betslip.reusable.BonusItem

/**
 * JSON Adapter for [MyBetsData].
 */
class MyBetsDataJsonAdapter(moshi: Moshi) : JsonAdapter<MyBetsData>() {
    /**
     * Key names in the order fromJson expects: selectName returns a key's position in this table,
     * so "id" is 0 and "accaLockInfo" is 26. Inserting or reordering an entry shifts every later
     * branch number in the when.
     */
    private val options = JsonReader.Options.of("id", "placedDate", "channel", "isSettled", 
        "settledDate", "potentialPayout", "potentialPrice", "stake", "stakePerLine", 
        "tokenStake", "poll", "winnings", "refunds", "status", "receipt", "betTypeRef", 
        "numLines", "name", "legs", "cashout", "autoCashout", "pollPeriod", "actions", 
        "betActionHistory", "bonusInfo", "qualifiedCampaigns", "accaLockInfo")

    /**
     * Shared by every string field; the last argument is only the field name passed to the lookup,
     * so this one instance serves id, stake, status and all the other string keys.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "id")
    /**
     * Uses the boxed Boolean type so a null JSON value can stay null; reused for both isSettled
     * and poll.
     */
    private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "isSettled")
    private val priceAdapter = moshi.adapter<BetSlipPrice?>(BetSlipPrice::class.java, kotlin.collections.emptySet(), "potentialPrice")
    /**
     * Boxed Int adapter reused for both numLines and pollPeriod.
     */
    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, kotlin.collections.emptySet(), "numLines")
    /**
     * List delegates need a parameterized type built with Types.newParameterizedType so that Moshi
     * resolves an element adapter for MyBetsLeg rather than treating it as a raw List.
     */
    private val legsAdapter = moshi.adapter<List<MyBetsLeg>>(
        Types.newParameterizedType(List::class.java, MyBetsLeg::class.java),
        kotlin.collections.emptySet(),
        "legs"
    )
    private val cashoutAdapter = moshi.adapter<MyBetsCashout?>(MyBetsCashout::class.java, kotlin.collections.emptySet(), "cashout")
    private val autoCashoutAdapter = moshi.adapter<MyBetsAutoCashout?>(MyBetsAutoCashout::class.java, kotlin.collections.emptySet(), "autoCashout")
    private val actionsAdapter = moshi.adapter<List<Action>>(
        Types.newParameterizedType(List::class.java, Action::class.java),
        kotlin.collections.emptySet(),
        "actions"
    )
    private val historyAdapter = moshi.adapter<List<CashoutHistory>>(
        Types.newParameterizedType(List::class.java, CashoutHistory::class.java),
        kotlin.collections.emptySet(),
        "betActionHistory"
    )
    /**
     * Looked up under the label "bonusItem", but it reads and writes the JSON key "bonusInfo".
     */
    private val bonusInfoAdapter = moshi.adapter<BonusItem?>(BonusItem::class.java, kotlin.collections.emptySet(), "bonusItem")
    private val campaignsAdapter = moshi.adapter<List<QualifiedCampaigns>>(
        Types.newParameterizedType(List::class.java, QualifiedCampaigns::class.java),
        kotlin.collections.emptySet(),
        "qualifiedCampaigns"
    )
    private val lockInfoAdapter = moshi.adapter<AccaLockInfo?>(AccaLockInfo::class.java, kotlin.collections.emptySet(), "accaLockInfo")

    /**
     * Builds MyBetsData from one JSON object. Every field starts as null and stays null if its key
     * is absent, so {} yields an instance with all 27 values null. A key that appears twice keeps
     * the last value read.
     */
    override fun fromJson(reader: JsonReader): MyBetsData {
        reader.beginObject()
        var id: String? = null
        var placedDate: String? = null
        var channel: String? = null
        var isSettled: Boolean? = null
        var settledDate: String? = null
        var potentialPayout: String? = null
        var potentialPrice: BetSlipPrice? = null
        var stake: String? = null
        var stakePerLine: String? = null
        var tokenStake: String? = null
        var poll: Boolean? = null
        var winnings: String? = null
        var refunds: String? = null
        var status: String? = null
        var receipt: String? = null
        var betTypeRef: String? = null
        var numLines: Int? = null
        var name: String? = null
        var legs: List<MyBetsLeg>? = null
        var cashout: MyBetsCashout? = null
        var autoCashout: MyBetsAutoCashout? = null
        var pollPeriod: Int? = null
        var actions: List<Action>? = null
        var betActionHistory: List<CashoutHistory>? = null
        var bonusInfo: BonusItem? = null
        var qualifiedCampaigns: List<QualifiedCampaigns>? = null
        var accaLockInfo: AccaLockInfo? = null

        while (reader.hasNext()) {
            // For {"id":"A1","extra":5,"numLines":3}, selectName returns 0, then -1, then 16, so
            // the result has id "A1" and numLines 3, and "extra" is dropped.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed as name and value together so the reader stays on
                    // the next key; skipping only one of them would leave the loop out of step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                1 -> placedDate = stringAdapter.fromJson(reader)
                2 -> channel = stringAdapter.fromJson(reader)
                3 -> isSettled = booleanAdapter.fromJson(reader)
                4 -> settledDate = stringAdapter.fromJson(reader)
                5 -> potentialPayout = stringAdapter.fromJson(reader)
                6 -> potentialPrice = priceAdapter.fromJson(reader)
                7 -> stake = stringAdapter.fromJson(reader)
                8 -> stakePerLine = stringAdapter.fromJson(reader)
                9 -> tokenStake = stringAdapter.fromJson(reader)
                10 -> poll = booleanAdapter.fromJson(reader)
                11 -> winnings = stringAdapter.fromJson(reader)
                12 -> refunds = stringAdapter.fromJson(reader)
                13 -> status = stringAdapter.fromJson(reader)
                14 -> receipt = stringAdapter.fromJson(reader)
                15 -> betTypeRef = stringAdapter.fromJson(reader)
                16 -> numLines = intAdapter.fromJson(reader)
                17 -> name = stringAdapter.fromJson(reader)
                18 -> legs = legsAdapter.fromJson(reader)
                19 -> cashout = cashoutAdapter.fromJson(reader)
                20 -> autoCashout = autoCashoutAdapter.fromJson(reader)
                21 -> pollPeriod = intAdapter.fromJson(reader)
                22 -> actions = actionsAdapter.fromJson(reader)
                23 -> betActionHistory = historyAdapter.fromJson(reader)
                24 -> bonusInfo = bonusInfoAdapter.fromJson(reader)
                25 -> qualifiedCampaigns = campaignsAdapter.fromJson(reader)
                26 -> accaLockInfo = lockInfoAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace so the caller's reader ends after this bet, which matters
        // when the bet sits inside an array.
        reader.endObject()
        // Arguments are positional, so this order must match the MyBetsData constructor exactly;
        // swapping two fields of the same type, such as stake and stakePerLine, would still
        // compile but mix up their values.
        return MyBetsData(
            id, placedDate, channel, isSettled, settledDate, potentialPayout, potentialPrice,
            stake, stakePerLine, tokenStake, poll, winnings, refunds, status, receipt,
            betTypeRef, numLines, name, legs, cashout, autoCashout, pollPeriod,
            actions, betActionHistory, bonusInfo, qualifiedCampaigns, accaLockInfo
        )
    }

    /**
     * Writes every field under its key in the options order. A null field goes through its
     * delegate as a JSON null, which a JsonWriter without serializeNulls drops together with its
     * name.
     */
    override fun toJson(writer: JsonWriter, value: MyBetsData?) {
        // A null bet itself is rejected here rather than written; callers that need to write null
        // must use nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("placedDate"); stringAdapter.toJson(writer, value.placedDate)
        writer.name("channel"); stringAdapter.toJson(writer, value.channel)
        writer.name("isSettled"); booleanAdapter.toJson(writer, value.isSettled)
        writer.name("settledDate"); stringAdapter.toJson(writer, value.settledDate)
        writer.name("potentialPayout"); stringAdapter.toJson(writer, value.potentialPayout)
        writer.name("potentialPrice"); priceAdapter.toJson(writer, value.potentialPrice)
        writer.name("stake"); stringAdapter.toJson(writer, value.stake)
        writer.name("stakePerLine"); stringAdapter.toJson(writer, value.stakePerLine)
        writer.name("tokenStake"); stringAdapter.toJson(writer, value.tokenStake)
        writer.name("poll"); booleanAdapter.toJson(writer, value.poll)
        writer.name("winnings"); stringAdapter.toJson(writer, value.winnings)
        writer.name("refunds"); stringAdapter.toJson(writer, value.refunds)
        writer.name("status"); stringAdapter.toJson(writer, value.status)
        writer.name("receipt"); stringAdapter.toJson(writer, value.receipt)
        writer.name("betTypeRef"); stringAdapter.toJson(writer, value.betTypeRef)
        writer.name("numLines"); intAdapter.toJson(writer, value.numLines)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("legs"); legsAdapter.toJson(writer, value.legs)
        writer.name("cashout"); cashoutAdapter.toJson(writer, value.cashout)
        writer.name("autoCashout"); autoCashoutAdapter.toJson(writer, value.autoCashout)
        writer.name("pollPeriod"); intAdapter.toJson(writer, value.pollPeriod)
        writer.name("actions"); actionsAdapter.toJson(writer, value.actions)
        writer.name("betActionHistory"); historyAdapter.toJson(writer, value.betActionHistory)
        // The value comes from the bonusItem property but is written under "bonusInfo", the same
        // key that fromJson reads into the bonusInfo slot.
        writer.name("bonusInfo"); bonusInfoAdapter.toJson(writer, value.bonusItem)
        writer.name("qualifiedCampaigns"); campaignsAdapter.toJson(writer, value.qualifiedCampaigns)
        writer.name("accaLockInfo"); lockInfoAdapter.toJson(writer, value.accaLockInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyBetsData)"
}
