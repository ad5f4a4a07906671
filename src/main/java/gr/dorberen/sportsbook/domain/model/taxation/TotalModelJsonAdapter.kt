/*
 * Converts TotalModel to and from a JSON object of five string fields, using one shared string
 * adapter. Unlike the bet adapter, fromJson starts each local at the empty string, so the model is
 * built without any missing-key check, while an explicit null still throws. toJson writes all five
 * keys in a fixed order.
 */
package gr.dorberen.sportsbook.domain.model.taxation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TotalModelJsonAdapter(moshi: Moshi) : JsonAdapter<TotalModel>() {

    /**
     * The "slipTotalWinnings" label only names this lookup; the same adapter reads all five
     * fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "slipTotalWinnings")

    override fun fromJson(reader: JsonReader): TotalModel {
        // Absent fields keep the model's default of "".
        var slipTotalWinnings = ""
        var slipWinnings = ""
        var slipTaxAmount = ""
        var slipBonusAmount = ""
        var slipTotalStake = ""
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 4 follow the order of options, and -1 falls to else. For example, the
            // key taxationStake selects 4 and fills slipTotalStake.
            when (reader.selectName(options)) {
                0 -> slipTotalWinnings = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slipTotalWinnings", "taxationTotalWinnings", reader)
                // This key has no taxation prefix, so its JSON name and property name match.
                1 -> slipWinnings = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slipWinnings", "slipWinnings", reader)
                2 -> slipTaxAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slipTaxAmount", "taxationTaxAmount", reader)
                3 -> slipBonusAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slipBonusAmount", "taxationBonusAmount", reader)
                4 -> slipTotalStake = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slipTotalStake", "taxationStake", reader)
                else -> {
                    // Unmatched names stay unconsumed after selectName, so both the name and the
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input of {} yields five empty strings, equal to TotalModel().
        return TotalModel(
            slipTotalWinnings = slipTotalWinnings,
            slipWinnings = slipWinnings,
            slipTaxAmount = slipTaxAmount,
            slipBonusAmount = slipBonusAmount,
            slipTotalStake = slipTotalStake,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TotalModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taxationTotalWinnings")
        stringAdapter.toJson(writer, value_.slipTotalWinnings)
        writer.name("slipWinnings")
        stringAdapter.toJson(writer, value_.slipWinnings)
        writer.name("taxationTaxAmount")
        stringAdapter.toJson(writer, value_.slipTaxAmount)
        writer.name("taxationBonusAmount")
        stringAdapter.toJson(writer, value_.slipBonusAmount)
        writer.name("taxationStake")
        stringAdapter.toJson(writer, value_.slipTotalStake)
        writer.endObject()
    }

    /**
     * The capacity of 32 is 21 for "GeneratedJsonAdapter(", 10 for "TotalModel" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(32).append("GeneratedJsonAdapter(").append("TotalModel").append(')').toString()

    private companion object {
        private val options: JsonReader.Options =
            JsonReader.Options.of(
                "taxationTotalWinnings",
                "slipWinnings",
                "taxationTaxAmount",
                "taxationBonusAmount",
                "taxationStake",
            )
    }
}
