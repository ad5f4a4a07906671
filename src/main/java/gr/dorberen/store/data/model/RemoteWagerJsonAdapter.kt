/*
 * Maps a wager JSON object to RemoteWager and back, covering identifiers, serial numbers, CRC
 * values, terminal and retailer data, nested wager details, winnings and promotion outcomes.
 * fromJson walks the keys once, stores each matched value in a nullable local and builds the model
 * only after the closing brace, so key order in the input does not matter. Nested objects and
 * lists go to adapters that the Moshi instance resolves for their types, so their parsing rules
 * live outside this class. toJson writes all fourteen keys in option-table order.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.promotions.core.model.RemotePromotionOutcome

class RemoteWagerJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteWager>() {

    /**
     * Indices 0 to 13 here map one-to-one onto the when branches in fromJson; reordering names
     * without renumbering the branches would put values into the wrong fields, and with same-typed
     * neighbours such as crcCode and retailerId the mistake would parse without error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "wagerId",
        "serialNumbers",
        "crcCode",
        "hexCrcCode",
        "transactionId",
        "guid",
        "terminalId",
        "retailerId",
        "operator",
        "channelId",
        "wager",
        "winningsList",
        "kinoSystemEnabled",
        "promotionOutcomes"
    )

    /**
     * Shared by wagerId, crcCode and retailerId; it reads JSON null as null and rejects a
     * fractional number such as 12.5 with JsonDataException.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "wagerId"
    )
    private val serialNumbersAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "serialNumbers"
    )
    /**
     * Serves hexCrcCode, transactionId, guid and terminalId; the key name passed last to each
     * lookup is only a label, so one adapter can stand behind several keys.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "hexCrcCode"
    )
    /**
     * Serves both operator and channelId.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "operator"
    )
    /**
     * The nested wager object is parsed by whatever adapter this Moshi instance supplies for
     * RemoteWagerDetails, so unknown keys and type errors inside it follow that adapter's rules.
     */
    private val wagerAdapter: JsonAdapter<RemoteWagerDetails?> = moshi.adapter(
        RemoteWagerDetails::class.java,
        emptySet(),
        "wager"
    )
    /**
     * Each element is converted by the adapter Moshi resolves for RemoteWagerWinnings; a JSON null
     * list yields null, while an empty array yields an empty list.
     */
    private val winningsListAdapter: JsonAdapter<List<RemoteWagerWinnings>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RemoteWagerWinnings::class.java),
        emptySet(),
        "winningsList"
    )
    /**
     * Boxed so that a missing or null kinoSystemEnabled stays null instead of defaulting to false.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "kinoSystemEnabled"
    )
    private val promotionOutcomesAdapter: JsonAdapter<List<RemotePromotionOutcome>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RemotePromotionOutcome::class.java),
            emptySet(),
            "promotionOutcomes"
        )

    override fun fromJson(reader: JsonReader): RemoteWager {
        var wagerId: Long? = null
        var serialNumbers: List<String>? = null
        var crcCode: Long? = null
        var hexCrcCode: String? = null
        var transactionId: String? = null
        var guid: String? = null
        var terminalId: String? = null
        var retailerId: Long? = null
        var operator: Int? = null
        var channelId: Int? = null
        var wager: RemoteWagerDetails? = null
        var winningsList: List<RemoteWagerWinnings>? = null
        var kinoSystemEnabled: Boolean? = null
        var promotionOutcomes: List<RemotePromotionOutcome>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key sent twice keeps its last value; keys never sent leave their local null, and
            // RemoteWager receives that null unchanged.
            when (reader.selectName(options)) {
                0 -> wagerId = longAdapter.fromJson(reader)
                1 -> serialNumbers = serialNumbersAdapter.fromJson(reader)
                2 -> crcCode = longAdapter.fromJson(reader)
                3 -> hexCrcCode = stringAdapter.fromJson(reader)
                4 -> transactionId = stringAdapter.fromJson(reader)
                5 -> guid = stringAdapter.fromJson(reader)
                6 -> terminalId = stringAdapter.fromJson(reader)
                7 -> retailerId = longAdapter.fromJson(reader)
                8 -> operator = integerAdapter.fromJson(reader)
                9 -> channelId = integerAdapter.fromJson(reader)
                10 -> wager = wagerAdapter.fromJson(reader)
                11 -> winningsList = winningsListAdapter.fromJson(reader)
                12 -> kinoSystemEnabled = booleanAdapter.fromJson(reader)
                13 -> promotionOutcomes = promotionOutcomesAdapter.fromJson(reader)
                -1 -> {
                    // The name and value are consumed together, so a whole nested object under an
                    // unrecognised key is skipped without disturbing the loop.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RemoteWager(
            wagerId = wagerId,
            serialNumbers = serialNumbers,
            crcCode = crcCode,
            hexCrcCode = hexCrcCode,
            transactionId = transactionId,
            guid = guid,
            terminalId = terminalId,
            retailerId = retailerId,
            operator = operator,
            channelId = channelId,
            wager = wager,
            winningsList = winningsList,
            kinoSystemEnabled = kinoSystemEnabled,
            promotionOutcomes = promotionOutcomes
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteWager?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Output key order follows this sequence, not the order the fields were read in; the
        // nested wager and the lists are written by their own adapters.
        writer.beginObject()
        writer.name("wagerId")
        longAdapter.toJson(writer, value.wagerId)
        writer.name("serialNumbers")
        serialNumbersAdapter.toJson(writer, value.serialNumbers)
        writer.name("crcCode")
        longAdapter.toJson(writer, value.crcCode)
        writer.name("hexCrcCode")
        stringAdapter.toJson(writer, value.hexCrcCode)
        writer.name("transactionId")
        stringAdapter.toJson(writer, value.transactionId)
        writer.name("guid")
        stringAdapter.toJson(writer, value.guid)
        writer.name("terminalId")
        stringAdapter.toJson(writer, value.terminalId)
        writer.name("retailerId")
        longAdapter.toJson(writer, value.retailerId)
        writer.name("operator")
        integerAdapter.toJson(writer, value.operator)
        writer.name("channelId")
        integerAdapter.toJson(writer, value.channelId)
        writer.name("wager")
        wagerAdapter.toJson(writer, value.wager)
        writer.name("winningsList")
        winningsListAdapter.toJson(writer, value.winningsList)
        writer.name("kinoSystemEnabled")
        booleanAdapter.toJson(writer, value.kinoSystemEnabled)
        writer.name("promotionOutcomes")
        promotionOutcomesAdapter.toJson(writer, value.promotionOutcomes)
        writer.endObject()
    }

    /**
     * Label returned when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RemoteWager)"
}
