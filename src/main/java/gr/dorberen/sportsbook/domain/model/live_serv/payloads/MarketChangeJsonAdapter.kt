/*
 * Converts MarketChange objects to and from twelve-key JSON objects using Moshi's streaming reader
 * and writer. Five adapters are resolved from Moshi once in the constructor, one per value type:
 * integers, strings, HandicapValues, the string-to-string names map and the string list of flags.
 * Both directions route each field through the adapter of its type. Unknown keys are skipped on
 * input, and every known key is written on output.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class MarketChangeJsonAdapter(moshi: Moshi) : JsonAdapter<MarketChange>() {
    /**
     * The index selectName returns is the key's position here, so this list and the when branches
     * in fromJson must stay in the same order, such as raw_hcap at 7 and flags at 11.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("marketId",
            "ev_id", "displayed", "disporder", "mkt_sort", "mkt_type", "mkt_code", "raw_hcap",
            "hcap_values", "names", "status", "flags")

    /**
     * Serves marketId, ev_id and disporder alike; the name argument only labels the lookup.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "marketId")

    /**
     * Serves displayed, mkt_sort, mkt_type, mkt_code, raw_hcap and status.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "displayed")

    private val handicapValuesAdapter: JsonAdapter<HandicapValues?> =
            moshi.adapter(HandicapValues::class.java, emptySet(), "handicapValues")

    /**
     * MutableMap::class.java is java.util.Map, so this lookup asks Moshi for a Map<String, String>
     * adapter.
     */
    private val namesAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(
            MutableMap::class.java, String::class.java, String::class.java), emptySet(), "names")

    private val flagsAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
            MutableList::class.java, String::class.java), emptySet(), "flags")

    /**
     * Writes all twelve keys in the same order as options; a null MarketChange throws instead of
     * writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: MarketChange?): Unit = when (value) {
        null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        else -> {
            writer.beginObject()
            writer.name("marketId")
            this.integerAdapter.toJson(writer, value.marketId)
            writer.name("ev_id")
            this.integerAdapter.toJson(writer, value.eventId)
            writer.name("displayed")
            this.stringAdapter.toJson(writer, value.displayed)
            writer.name("disporder")
            this.integerAdapter.toJson(writer, value.displayOrder)
            writer.name("mkt_sort")
            this.stringAdapter.toJson(writer, value.marketSort)
            writer.name("mkt_type")
            this.stringAdapter.toJson(writer, value.marketType)
            writer.name("mkt_code")
            this.stringAdapter.toJson(writer, value.marketCode)
            writer.name("raw_hcap")
            this.stringAdapter.toJson(writer, value.handicapChange)
            writer.name("hcap_values")
            this.handicapValuesAdapter.toJson(writer, value.handicapValues)
            writer.name("names")
            this.namesAdapter.toJson(writer, value.names)
            writer.name("status")
            this.stringAdapter.toJson(writer, value.status)
            writer.name("flags")
            this.flagsAdapter.toJson(writer, value.flags)
            writer.endObject()
            Unit
        }
    }

    /**
     * 34 is the exact length of GeneratedJsonAdapter(MarketChange).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MarketChange").append(')') }

    override fun fromJson(reader: JsonReader): MarketChange {
        var marketId: Int? = null
        var eventId: Int? = null
        var displayed: String? = null
        var displayOrder: Int? = null
        var marketSort: String? = null
        var marketType: String? = null
        var marketCode: String? = null
        var rawHcap: String? = null
        var handicapValues: HandicapValues? = null
        var names: Map<String, String>? = null
        var status: String? = null
        var flags: List<String>? = null
        reader.beginObject()
        // Each known key overwrites its variable, so a repeated key keeps its last value and a
        // missing key stays null; -1 marks any other key, whose name and value are both skipped.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> marketId = this.integerAdapter.fromJson(reader)
                1 -> eventId = this.integerAdapter.fromJson(reader)
                2 -> displayed = this.stringAdapter.fromJson(reader)
                3 -> displayOrder = this.integerAdapter.fromJson(reader)
                4 -> marketSort = this.stringAdapter.fromJson(reader)
                5 -> marketType = this.stringAdapter.fromJson(reader)
                6 -> marketCode = this.stringAdapter.fromJson(reader)
                7 -> rawHcap = this.stringAdapter.fromJson(reader)
                8 -> handicapValues = this.handicapValuesAdapter.fromJson(reader)
                9 -> names = this.namesAdapter.fromJson(reader)
                10 -> status = this.stringAdapter.fromJson(reader)
                11 -> flags = this.flagsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments follow the constructor's parameter order, which matches option indices 0 to
        // 11; rawHcap lands in the handicapChange property.
        return MarketChange(marketId, eventId, displayed, displayOrder, marketSort, marketType,
                marketCode, rawHcap, handicapValues, names, status, flags)
    }
}
