/*
 * Reads and writes CashoutChange as a JSON object field by field, with the key-to-property mapping
 * fixed in the options table. The constructor asks Moshi once for an adapter per value type, and
 * fromJson and toJson reuse those nested adapters for the header, booleans, strings, ints and the
 * HierarchyInfo list. Unknown keys are skipped on read, and every property is named on write.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CashoutChangeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CashoutChange>() {
    /**
     * Key order fixes the indexes matched in fromJson: selectName returns 0 for "header" through 7
     * for "hierachyInfo" and -1 for any other key, so reordering one without the other assigns
     * values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header",
        "cashoutAvailable",
        "partialCashoutAvailable",
        "betId",
        "amount",
        "reason",
        "lines",
        "hierachyInfo")

    private val nullableCashoutHeaderAdapter: JsonAdapter<CashoutHeader?> =
        moshi.adapter<CashoutHeader?>(CashoutHeader::class.java, emptySet(),
            "header")

    /**
     * The boxed java.lang.Boolean type gives an adapter that accepts JSON null; this one instance
     * serves both cashoutAvailable and partialCashoutAvailable.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
            "cashoutAvailable")

    /**
     * Shared by betId, amount and reason.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(),
            "betId")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "lines")

    /**
     * Types.newParameterizedType builds List<HierarchyInfo> as a runtime type, because the element
     * type is erased from List::class.
     */
    private val nullableListOfHierarchyInfoAdapter: JsonAdapter<List<HierarchyInfo>?> =
        moshi.adapter<List<HierarchyInfo>?>(Types.newParameterizedType(List::class.java,
            HierarchyInfo::class.java), emptySet(), "hierachyInfo")

    /**
     * Each local starts null, so a key missing from the object leaves its property null, and a
     * repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): CashoutChange {
        var headerAdapter: CashoutHeader? = null
        var cashoutAvailableAdapter: Boolean? = null
        var partialCashoutAvailableAdapter: Boolean? = null
        var betIdAdapter: String? = null
        var amountAdapter: String? = null
        var reasonAdapter: String? = null
        var linesAdapter: Int? = null
        var hierachyInfoAdapter: List<HierarchyInfo>? = null

        reader.beginObject()
        while(reader.hasNext()) when(reader.selectName(options)) {
            0 -> { headerAdapter = nullableCashoutHeaderAdapter.fromJson(reader) }
            1 -> { cashoutAvailableAdapter = nullableBooleanAdapter.fromJson(reader) }
            2 -> { partialCashoutAvailableAdapter = nullableBooleanAdapter.fromJson(reader) }
            3 -> { betIdAdapter = nullableStringAdapter.fromJson(reader) }
            4 -> { amountAdapter = nullableStringAdapter.fromJson(reader) }
            5 -> { reasonAdapter = nullableStringAdapter.fromJson(reader) }
            6 -> { linesAdapter = nullableIntAdapter.fromJson(reader) }
            7 -> { hierachyInfoAdapter = nullableListOfHierarchyInfoAdapter.fromJson(reader) }
            -1 -> {
                // An unknown key is consumed, name and value, so the loop lands on the next key.
                reader.skipName()
                reader.skipValue()
            }
        }

        reader.endObject()
        return CashoutChange(header = headerAdapter,
            cashoutAvailable =  cashoutAvailableAdapter,
            partialCashoutAvailable = partialCashoutAvailableAdapter,
            betId = betIdAdapter,
            cashoutAmount = amountAdapter,
            reason = reasonAdapter,
            lines = linesAdapter,
            hierachyInfo = hierachyInfoAdapter)
    }

    override fun toJson(writer: JsonWriter, value_: CashoutChange?) {
        // Writing null needs the nullSafe wrapper, which deals with null before this method is
        // reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // Every name is written even when its value is null; whether such a pair reaches the
        // output depends on the writer's serializeNulls setting.
        writer.name("header")
        nullableCashoutHeaderAdapter.toJson(writer, value_.header)

        writer.name("cashoutAvailable")
        nullableBooleanAdapter.toJson(writer, value_.cashoutAvailable)

        writer.name("partialCashoutAvailable")
        nullableBooleanAdapter.toJson(writer, value_.partialCashoutAvailable)

        writer.name("betId")
        nullableStringAdapter.toJson(writer, value_.betId)

        // The property cashoutAmount goes out under "amount", the same key fromJson reads it from.
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value_.cashoutAmount)

        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)

        writer.name("lines")
        nullableIntAdapter.toJson(writer, value_.lines)
        writer.name("hierachyInfo")
        nullableListOfHierarchyInfoAdapter.toJson(writer, value_.hierachyInfo)

        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the exact length of "GeneratedJsonAdapter(CashoutChange)": 21 + 13 + 1.
        return buildString(35) {
            append("GeneratedJsonAdapter(")
            append("CashoutChange")
            append(')')
        }
    }

}
