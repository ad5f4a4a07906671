/*
 * Converts a Bet to and from a JSON object with Moshi, handing each property's value to a delegate
 * adapter taken once from the Moshi instance passed in. Reading matches each key against a fixed
 * name table, stores the value in a local and clears that property's bit in one of two masks.
 * Afterwards the masks decide between calling Bet's constructor directly and calling a defaults
 * constructor found by reflection and cached across calls. Writing emits all thirty-three names in
 * the table's order. The cached constructor is the only state kept between calls.
 */
package gr.dorberen.network_service.model.betslip.reusable

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gr.dorberen.network_service.model.betslip.LegOptionsAvailable
import gr.dorberen.network_service.model.betslip.PotentialPayoutBetSlip
import gr.dorberen.network_service.model.betslip.Price
import gr.dorberen.network_service.model.myBets.AccaLockInfo
import gr.dorberen.network_service.model.myBets.CashoutHistory
import gr.dorberen.network_service.model.myBets.MyBetsAutoCashout
import gr.dorberen.network_service.model.myBets.MyBetsCashout
import gr.dorberen.network_service.model.myBets.QualifiedCampaigns
import gr.dorberen.network_service.model.reusable.Action
import java.lang.reflect.Constructor

class BetJsonAdapter(moshi: Moshi) : JsonAdapter<Bet>() {
    /**
     * The position of a name in this table is the index selectName returns, and the when in
     * fromJson maps that index to a local and a mask bit. Indexes 0 to 31 take bits 0 to 31 of
     * flag1, and index 32 takes bit 0 of flag2. This order, the branches and Bet's constructor
     * parameter order must therefore stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId", "betTypeRef", "originalDocumentRef", "text", "status",
        "lines", "legRefs", "potentialPayout", "potentialPrice", "maximumPayout", "minimumStake", "maximumStake", "optionsAvailable",
        "options", "stake", "tokenStake", "netStake", "stakeType", "freebetTokenRefs", "bonus", "betActionHistory", "cashout",
        "autoCashout", "id", "receipt", "isSettled", "settledDate", "winnings", "refunds", "pollPeriod", "actions",
        "qualifiedCampaigns", "accaLockInfo")

    /**
     * One String adapter serves all seventeen String properties for both reading and writing. The
     * Integer and Boolean adapters below use the boxed Java types, matching the boxed parameter
     * types that Bet's constructor is looked up with.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "documentId")
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "lines")
    /**
     * Shared by legRefs and freebetTokenRefs. The parameterized type keeps the String element
     * type, which the erased List in the constructor lookup does not carry.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "legRefs")
    private val listOfPotentialPayoutBetSlipAdapter: JsonAdapter<List<PotentialPayoutBetSlip>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        PotentialPayoutBetSlip::class.java), emptySet(), "potentialPayout")
    private val priceAdapter: JsonAdapter<Price?> = moshi.adapter(Price::class.java, emptySet(), "potentialPrice")
    private val legOptionsAvailableAdapter: JsonAdapter<LegOptionsAvailable?> = moshi.adapter(LegOptionsAvailable::class.java, emptySet(), "optionsAvailable")
    private val optionsAdapter: JsonAdapter<Options?> = moshi.adapter(Options::class.java, emptySet(), "options")
    private val bonusItemAdapter: JsonAdapter<BonusItem?> = moshi.adapter(BonusItem::class.java, emptySet(), "bonus")
    private val listOfCashoutHistoryAdapter: JsonAdapter<List<CashoutHistory>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CashoutHistory::class.java), emptySet(), "betActionHistory")
    private val myBetsCashoutAdapter: JsonAdapter<MyBetsCashout?> = moshi.adapter(MyBetsCashout::class.java, emptySet(), "cashout")
    private val myBetsAutoCashoutAdapter: JsonAdapter<MyBetsAutoCashout?> = moshi.adapter(MyBetsAutoCashout::class.java, emptySet(), "autoCashout")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSettled")
    private val listOfActionAdapter: JsonAdapter<List<Action>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java), emptySet(), "actions")
    private val listOfQualifiedCampaignsAdapter: JsonAdapter<List<QualifiedCampaigns>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        QualifiedCampaigns::class.java), emptySet(), "qualifiedCampaigns")
    private val accaLockInfoAdapter: JsonAdapter<AccaLockInfo?> = moshi.adapter(AccaLockInfo::class.java, emptySet(), "accaLockInfo")

    // Synthetic constructor of Bet that applies default values for the properties missing from the JSON.
    @Volatile
    private var constructorRef: Constructor<Bet>? = null

    /**
     * A key that is present clears its bit whatever value its delegate returns, even null. Bet's
     * default is therefore used only for keys missing from the object altogether, and a JSON null
     * stays null.
     */
    override fun fromJson(reader: JsonReader): Bet {
        var documentId: String? = null
        var betTypeRef: String? = null
        var originalDocumentRef: String? = null
        var text: String? = null
        var status: String? = null
        var lines: Int? = null
        var legRefs: List<String>? = null
        var potentialPayout: List<PotentialPayoutBetSlip>? = null
        var potentialPrice: Price? = null
        var maximumPayout: String? = null
        var minimumStake: String? = null
        var maximumStake: String? = null
        var optionsAvailable: LegOptionsAvailable? = null
        var options: Options? = null
        var stake: String? = null
        var tokenStake: String? = null
        var netStake: String? = null
        var stakeType: String? = null
        var freebetTokenRefs: List<String>? = null
        var bonus: BonusItem? = null
        var betActionHistory: List<CashoutHistory>? = null
        var cashout: MyBetsCashout? = null
        var autoCashout: MyBetsAutoCashout? = null
        var id: String? = null
        var receipt: String? = null
        var isSettled: Boolean? = null
        var settledDate: String? = null
        var winnings: String? = null
        var refunds: String? = null
        var pollPeriod: Int? = null
        var actions: List<Action>? = null
        var qualifiedCampaigns: List<QualifiedCampaigns>? = null
        var accaLockInfo: AccaLockInfo? = null
        // A cleared bit marks a property that was read; set bits tell the constructor to use the default.
        var flag1 = -1
        // Only bit 0 is used, for accaLockInfo, the thirty-third property. Kotlin's defaults
        // constructor takes one 32-bit mask for every 32 parameters, which is why there are two.
        var flag2 = -1

        // Moshi throws JsonDataException here if the next token does not open an object.
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the matched table index, or -1 when the key is not in the table.
            when (reader.selectName(this.options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // If a key repeats, the later value overwrites the earlier one and the already
                // cleared bit stays cleared. For example, after documentId alone flag1 is -1 and
                // 0x1.inv(), that is 0xFFFFFFFE.
                0 -> { documentId = stringAdapter.fromJson(reader); flag1 = flag1 and 0x1.inv() }
                1 -> { betTypeRef = stringAdapter.fromJson(reader); flag1 = flag1 and 0x2.inv() }
                2 -> { originalDocumentRef = stringAdapter.fromJson(reader); flag1 = flag1 and 0x4.inv() }
                3 -> { text = stringAdapter.fromJson(reader); flag1 = flag1 and 0x8.inv() }
                4 -> { status = stringAdapter.fromJson(reader); flag1 = flag1 and 0x10.inv() }
                5 -> { lines = integerAdapter.fromJson(reader); flag1 = flag1 and 0x20.inv() }
                6 -> { legRefs = listOfStringAdapter.fromJson(reader); flag1 = flag1 and 0x40.inv() }
                7 -> { potentialPayout = listOfPotentialPayoutBetSlipAdapter.fromJson(reader); flag1 = flag1 and 0x80.inv() }
                8 -> { potentialPrice = priceAdapter.fromJson(reader); flag1 = flag1 and 0x100.inv() }
                9 -> { maximumPayout = stringAdapter.fromJson(reader); flag1 = flag1 and 0x200.inv() }
                10 -> { minimumStake = stringAdapter.fromJson(reader); flag1 = flag1 and 0x400.inv() }
                11 -> { maximumStake = stringAdapter.fromJson(reader); flag1 = flag1 and 0x800.inv() }
                12 -> { optionsAvailable = legOptionsAvailableAdapter.fromJson(reader); flag1 = flag1 and 0x1000.inv() }
                13 -> { options = optionsAdapter.fromJson(reader); flag1 = flag1 and 0x2000.inv() }
                14 -> { stake = stringAdapter.fromJson(reader); flag1 = flag1 and 0x4000.inv() }
                15 -> { tokenStake = stringAdapter.fromJson(reader); flag1 = flag1 and 0x8000.inv() }
                16 -> { netStake = stringAdapter.fromJson(reader); flag1 = flag1 and 0x10000.inv() }
                17 -> { stakeType = stringAdapter.fromJson(reader); flag1 = flag1 and 0x20000.inv() }
                18 -> { freebetTokenRefs = listOfStringAdapter.fromJson(reader); flag1 = flag1 and 0x40000.inv() }
                19 -> { bonus = bonusItemAdapter.fromJson(reader); flag1 = flag1 and 0x80000.inv() }
                20 -> { betActionHistory = listOfCashoutHistoryAdapter.fromJson(reader); flag1 = flag1 and 0x100000.inv() }
                21 -> { cashout = myBetsCashoutAdapter.fromJson(reader); flag1 = flag1 and 0x200000.inv() }
                22 -> { autoCashout = myBetsAutoCashoutAdapter.fromJson(reader); flag1 = flag1 and 0x400000.inv() }
                23 -> { id = stringAdapter.fromJson(reader); flag1 = flag1 and 0x800000.inv() }
                24 -> { receipt = stringAdapter.fromJson(reader); flag1 = flag1 and 0x1000000.inv() }
                25 -> { isSettled = booleanAdapter.fromJson(reader); flag1 = flag1 and 0x2000000.inv() }
                26 -> { settledDate = stringAdapter.fromJson(reader); flag1 = flag1 and 0x4000000.inv() }
                27 -> { winnings = stringAdapter.fromJson(reader); flag1 = flag1 and 0x8000000.inv() }
                28 -> { refunds = stringAdapter.fromJson(reader); flag1 = flag1 and 0x10000000.inv() }
                29 -> { pollPeriod = integerAdapter.fromJson(reader); flag1 = flag1 and 0x20000000.inv() }
                30 -> { actions = listOfActionAdapter.fromJson(reader); flag1 = flag1 and 0x40000000.inv() }
                // The literal 0x80000000 exceeds Int.MAX_VALUE, so Kotlin types it as Long.
                // toInt() gives the sign bit, Int.MIN_VALUE, and its inverse 0x7FFFFFFF clears bit
                // 31.
                31 -> { qualifiedCampaigns = listOfQualifiedCampaignsAdapter.fromJson(reader); flag1 = flag1 and 0x80000000.toInt().inv() }
                // Assigning -2 has the same effect as and-ing with 0x1.inv(), because flag2 starts
                // at -1 and carries only bit 0.
                32 -> { accaLockInfo = accaLockInfoAdapter.fromJson(reader); flag2 = -2 }
            }
        }

        // Consumes the closing brace, which the loop has reached once hasNext returns false.
        reader.endObject()

        // Every key was present exactly when flag1 is 0 and flag2 is -2, and then the plain
        // constructor runs with no reflection. For example, JSON holding only documentId and lines
        // leaves flag1 at 0xFFFFFFDE (bits 0 and 5 cleared) and flag2 at -1. The reflective path
        // then runs, and Bet fills in defaults for the other 31 properties.
        if (flag1 == 0 && flag2 == -2) {
            return Bet(
                documentId,
                betTypeRef,
                originalDocumentRef,
                text,
                status,
                lines,
                legRefs,
                potentialPayout,
                potentialPrice,
                maximumPayout,
                minimumStake,
                maximumStake,
                optionsAvailable,
                options,
                stake,
                tokenStake,
                netStake,
                stakeType,
                freebetTokenRefs,
                bonus,
                betActionHistory,
                cashout,
                autoCashout,
                id,
                receipt,
                isSettled,
                settledDate,
                winnings,
                refunds,
                pollPeriod,
                actions,
                qualifiedCampaigns,
                accaLockInfo
            )
        }

        // The lookup runs only while constructorRef is null; concurrent first calls may each look
        // it up and store it, which merely repeats the work. The types must match Bet's synthetic
        // constructor exactly: the 33 property types with lists erased to List, two primitive Int
        // masks, then the marker class. Otherwise getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<Bet> = this.constructorRef ?: Bet::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            List::class.java,
            List::class.java,
            Price::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            LegOptionsAvailable::class.java,
            Options::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            BonusItem::class.java,
            List::class.java,
            MyBetsCashout::class.java,
            MyBetsAutoCashout::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            List::class.java,
            List::class.java,
            AccaLockInfo::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // Each set bit in flag1 or flag2 makes the constructor replace the null passed at that
        // position with Bet's default. The trailing null fills the marker parameter. An exception
        // thrown inside the constructor reaches the caller wrapped in InvocationTargetException.
        return localConstructor.newInstance(
            documentId,
            betTypeRef,
            originalDocumentRef,
            text,
            status,
            lines,
            legRefs,
            potentialPayout,
            potentialPrice,
            maximumPayout,
            minimumStake,
            maximumStake,
            optionsAvailable,
            options,
            stake,
            tokenStake,
            netStake,
            stakeType,
            freebetTokenRefs,
            bonus,
            betActionHistory,
            cashout,
            autoCashout,
            id,
            receipt,
            isSettled,
            settledDate,
            winnings,
            refunds,
            pollPeriod,
            actions,
            qualifiedCampaigns,
            accaLockInfo,
            flag1,
            flag2,
            null
        )
    }

    /**
     * Every property is handed to its delegate, null ones included, in table order. The output can
     * therefore list keys in a different order from the input and include keys the input lacked.
     * Whether a null-valued name appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Bet?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("documentId")
        stringAdapter.toJson(writer, value.documentId)

        writer.name("betTypeRef")
        stringAdapter.toJson(writer, value.betTypeRef)

        writer.name("originalDocumentRef")
        stringAdapter.toJson(writer, value.originalDocumentRef)

        writer.name("text")
        stringAdapter.toJson(writer, value.text)

        writer.name("status")
        stringAdapter.toJson(writer, value.status)

        writer.name("lines")
        integerAdapter.toJson(writer, value.lines)

        writer.name("legRefs")
        listOfStringAdapter.toJson(writer, value.legRefs)

        writer.name("potentialPayout")
        listOfPotentialPayoutBetSlipAdapter.toJson(writer, value.potentialPayout)

        writer.name("potentialPrice")
        priceAdapter.toJson(writer, value.potentialPrice)

        writer.name("maximumPayout")
        stringAdapter.toJson(writer, value.maximumPayout)

        writer.name("minimumStake")
        stringAdapter.toJson(writer, value.minimumStake)

        writer.name("maximumStake")
        stringAdapter.toJson(writer, value.maximumStake)

        writer.name("optionsAvailable")
        legOptionsAvailableAdapter.toJson(writer, value.optionsAvailable)

        writer.name("options")
        optionsAdapter.toJson(writer, value.options)

        writer.name("stake")
        stringAdapter.toJson(writer, value.stake)

        writer.name("tokenStake")
        stringAdapter.toJson(writer, value.tokenStake)

        writer.name("netStake")
        stringAdapter.toJson(writer, value.netStake)

        writer.name("stakeType")
        stringAdapter.toJson(writer, value.stakeType)

        writer.name("freebetTokenRefs")
        listOfStringAdapter.toJson(writer, value.freebetTokenRefs)

        writer.name("bonus")
        bonusItemAdapter.toJson(writer, value.bonus)

        writer.name("betActionHistory")
        listOfCashoutHistoryAdapter.toJson(writer, value.betActionHistory)

        writer.name("cashout")
        myBetsCashoutAdapter.toJson(writer, value.cashout)

        writer.name("autoCashout")
        myBetsAutoCashoutAdapter.toJson(writer, value.autoCashout)

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("receipt")
        stringAdapter.toJson(writer, value.receipt)

        writer.name("isSettled")
        booleanAdapter.toJson(writer, value.isSettled)

        writer.name("settledDate")
        stringAdapter.toJson(writer, value.settledDate)

        writer.name("winnings")
        stringAdapter.toJson(writer, value.winnings)

        writer.name("refunds")
        stringAdapter.toJson(writer, value.refunds)

        writer.name("pollPeriod")
        integerAdapter.toJson(writer, value.pollPeriod)

        writer.name("actions")
        listOfActionAdapter.toJson(writer, value.actions)

        writer.name("qualifiedCampaigns")
        listOfQualifiedCampaignsAdapter.toJson(writer, value.qualifiedCampaigns)

        writer.name("accaLockInfo")
        accaLockInfoAdapter.toJson(writer, value.accaLockInfo)

        writer.endObject()
    }

    /**
     * A fixed label naming Bet; it reflects no state of the adapter.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Bet)"
    }
}
