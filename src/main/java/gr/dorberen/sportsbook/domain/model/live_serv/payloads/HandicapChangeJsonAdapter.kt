/*
 * Converts HandicapChange objects to and from JSON objects keyed marketId, ev_id, raw_hcap and
 * hcap_values, using Moshi's streaming reader and writer. One adapter per value type is looked up
 * once from the given Moshi and reused for every field of that type. The nested hcap_values object
 * is handed to the HandicapValues adapter.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class HandicapChangeJsonAdapter(moshi: Moshi) : JsonAdapter<HandicapChange>() {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson must
     * follow the same order: raw_hcap is 2 and hcap_values is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("marketId",
            "ev_id", "raw_hcap", "hcap_values")

    /**
     * Shared by marketId and ev_id; the name argument only labels the lookup and picks no JSON
     * key.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "marketId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "handicapHigh")

    private val handicapValuesAdapter: JsonAdapter<HandicapValues?> =
            moshi.adapter(HandicapValues::class.java, emptySet(), "handicapValues")

    /**
     * 36 is the exact length of GeneratedJsonAdapter(HandicapChange): 21 prefix characters, 14 of
     * name and one parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("HandicapChange").append(')') }

    override fun fromJson(reader: JsonReader): HandicapChange {
        var marketId: Int? = null
        var eventId: Int? = null
        var handicapHigh: String? = null
        var handicapValues: HandicapValues? = null
        reader.beginObject()
        // Missing keys stay null, a repeated key keeps its last value, and any unknown key returns
        // -1 and is skipped with its value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> marketId = this.integerAdapter.fromJson(reader)
                1 -> eventId = this.integerAdapter.fromJson(reader)
                2 -> handicapHigh = this.stringAdapter.fromJson(reader)
                3 -> handicapValues = this.handicapValuesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HandicapChange(marketId, eventId, handicapHigh, handicapValues)
    }

    override fun toJson(writer: JsonWriter, value: HandicapChange?): Unit = when (value) {
        null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        else -> {
            writer.beginObject()
            writer.name("marketId")
            this.integerAdapter.toJson(writer, value.marketId)
            writer.name("ev_id")
            this.integerAdapter.toJson(writer, value.eventId)
            writer.name("raw_hcap")
            this.stringAdapter.toJson(writer, value.handicapHigh)
            writer.name("hcap_values")
            this.handicapValuesAdapter.toJson(writer, value.handicapValues)
            writer.endObject()
            Unit
        }
    }
}
