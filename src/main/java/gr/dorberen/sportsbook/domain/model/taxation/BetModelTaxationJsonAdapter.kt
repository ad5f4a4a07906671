/*
 * Converts BetModelTaxation to and from a JSON object of four string fields. fromJson reads keys
 * one by one into nullable locals, matching them through the shared options table, and builds the
 * model only after endObject. toJson writes all four keys back in a fixed order. One string
 * adapter reads and writes every field.
 */
package gr.dorberen.sportsbook.domain.model.taxation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BetModelTaxationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BetModelTaxation>() {

    /**
     * One adapter serves all four fields; "betId" only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "betId")

    override fun fromJson(reader: JsonReader): BetModelTaxation {
        // Locals start null so a key absent from the object can be told apart from one that was
        // read.
        var betId: String? = null
        var totalWinnings: String? = null
        var taxAmount: String? = null
        var bonusAmount: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, 0 to 3, or -1 for any other key; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // A JSON null for a known key fails at once with unexpectedNull rather than being
                // treated as absent.
                0 -> betId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betId", "taxationBetId", reader)
                1 -> totalWinnings = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalWinnings", "taxationBetTotalWinnings", reader)
                2 -> taxAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxAmount", "taxationBetTaxAmount", reader)
                3 -> bonusAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonusAmount", "taxationBetBonusAmount", reader)
                else -> {
                    // selectName does not consume an unmatched name, so it is skipped here along
                    // with its value, and extra keys pass through.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen fails with missingProperty, naming both the property and the JSON
        // key.
        return BetModelTaxation(
            betId = betId ?: throw Util.missingProperty("betId", "taxationBetId", reader),
            totalWinnings = totalWinnings ?: throw Util.missingProperty("totalWinnings", "taxationBetTotalWinnings", reader),
            taxAmount = taxAmount ?: throw Util.missingProperty("taxAmount", "taxationBetTaxAmount", reader),
            bonusAmount = bonusAmount ?: throw Util.missingProperty("bonusAmount", "taxationBetBonusAmount", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: BetModelTaxation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taxationBetId")
        stringAdapter.toJson(writer, value_.betId)
        writer.name("taxationBetTotalWinnings")
        stringAdapter.toJson(writer, value_.totalWinnings)
        writer.name("taxationBetTaxAmount")
        stringAdapter.toJson(writer, value_.taxAmount)
        writer.name("taxationBetBonusAmount")
        stringAdapter.toJson(writer, value_.bonusAmount)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(38).append("GeneratedJsonAdapter(").append("BetModelTaxation").append(')').toString()

    private companion object {
        private val options: JsonReader.Options =
            JsonReader.Options.of(
                "taxationBetId",
                "taxationBetTotalWinnings",
                "taxationBetTaxAmount",
                "taxationBetBonusAmount",
            )
    }
}
