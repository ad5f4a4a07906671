/*
 * Converts PotentialPayoutAmount to and from a flat JSON object with seven string-valued keys. One
 * string adapter, obtained from Moshi when this adapter is built, reads and writes every field.
 * fromJson collects values into locals as keys arrive, in any order, and builds the object once
 * the JSON object ends. toJson emits the keys in declaration order.
 */
package gr.dorberen.network_service.model.potentialpayouts.taxation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PotentialPayoutAmountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PotentialPayoutAmount>() {
    /**
     * selectName returns the index in this list, from 0 for winnings through 6 for stake, and each
     * when branch in fromJson assumes that exact position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("winnings", "totalWinnings", "tax",
        "taxable", "returns", "bonus", "stake")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "winnings")

    override fun fromJson(reader: JsonReader): PotentialPayoutAmount {
        var winnings: String? = null
        var totalWinnings: String? = null
        var tax: String? = null
        var taxable: String? = null
        var returns: String? = null
        var bonus: String? = null
        var stake: String? = null
        reader.beginObject()
        // A key missing from the JSON leaves its field null, and an unknown key is skipped along
        // with its value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> winnings = stringAdapter.fromJson(reader)
                1 -> totalWinnings = stringAdapter.fromJson(reader)
                2 -> tax = stringAdapter.fromJson(reader)
                3 -> taxable = stringAdapter.fromJson(reader)
                4 -> returns = stringAdapter.fromJson(reader)
                5 -> bonus = stringAdapter.fromJson(reader)
                6 -> stake = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional and must follow the constructor's order; all seven are
        // String?, so a swap would still compile without error.
        return PotentialPayoutAmount(
            winnings,
                totalWinnings,
                tax,
                taxable,
                returns,
                bonus,
                stake
        )
    }

    override fun toJson(writer: JsonWriter, value_: PotentialPayoutAmount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("winnings")
        stringAdapter.toJson(writer, value_.winnings)
        writer.name("totalWinnings")
        stringAdapter.toJson(writer, value_.totalWinnings)
        writer.name("tax")
        stringAdapter.toJson(writer, value_.tax)
        writer.name("taxable")
        stringAdapter.toJson(writer, value_.taxable)
        writer.name("returns")
        stringAdapter.toJson(writer, value_.returns)
        writer.name("bonus")
        stringAdapter.toJson(writer, value_.bonus)
        writer.name("stake")
        stringAdapter.toJson(writer, value_.stake)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 43 is exact: 21 prefix characters, 21 for the class name and one parenthesis.
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("PotentialPayoutAmount").append(')').toString()
    }
}
