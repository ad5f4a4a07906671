/*
 * Reads and writes HandicapValues as a flat JSON object of five string fields, H, A, U, L and l,
 * with Moshi's streaming API. One string adapter, fetched once from Moshi, serves all five keys in
 * both directions.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class HandicapValuesJsonAdapter(moshi: Moshi) : JsonAdapter<HandicapValues>() {
    /**
     * selectName returns the position in this list, so "L" is 3 and lowercase "l" is 4; matching
     * is exact, so the two never mix.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("H", "A", "U", "L", "l")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "H")

    override fun fromJson(reader: JsonReader): HandicapValues {
        var hValue: String? = null
        var aValue: String? = null
        var uValue: String? = null
        var lBigValue: String? = null
        var lSmallValue: String? = null

        reader.beginObject()
        // Missing keys leave their value null, a repeated key keeps the last one read, and
        // unrecognised keys hit -1 and are skipped whole, nested values included.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> hValue = this.stringAdapter.fromJson(reader)
                1 -> aValue = this.stringAdapter.fromJson(reader)
                2 -> uValue = this.stringAdapter.fromJson(reader)
                3 -> lBigValue = this.stringAdapter.fromJson(reader)
                4 -> lSmallValue = this.stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HandicapValues(hValue, aValue, uValue, lBigValue, lSmallValue)
    }

    /**
     * Every key is written in the fixed order H, A, U, L, l whatever the values; passing a null
     * HandicapValues throws instead.
     */
    override fun toJson(writer: JsonWriter, value: HandicapValues?): Unit = when (value) {
        null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        else -> {
            writer.beginObject()
            writer.name("H")
            this.stringAdapter.toJson(writer, value.home)
            writer.name("A")
            this.stringAdapter.toJson(writer, value.away)
            writer.name("U")
            this.stringAdapter.toJson(writer, value.under)
            writer.name("L")
            this.stringAdapter.toJson(writer, value.highLowGoalPoints)
            writer.name("l")
            this.stringAdapter.toJson(writer, value.highLowMixAsian)
            writer.endObject()
            Unit
        }
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("HandicapValues").append(')') }
}
