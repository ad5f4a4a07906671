/*
 * Converts PotentialPayoutBetSlip to and from JSON, using one shared nullable String adapter for
 * all six properties. fromJson reads keys in any order, skips unknown ones and passes null for any
 * key that never appeared. Because every constructor argument is given, it needs no defaults
 * constructor or presence mask. toJson writes the six keys in a fixed order.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PotentialPayoutBetSlipJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PotentialPayoutBetSlip>() {
    /**
     * These indices are the numbers matched in fromJson's when, so reordering the names changes
     * which property a key fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type",
            "winPlaceOverrideRef",
            "value",
            "totalWinnings",
            "tax",
            "returns")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * A missing key and an explicit JSON null both end up as null, and a repeated key keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): PotentialPayoutBetSlip {
        var type: String? = null
        var winPlaceOverrideRef: String? = null
        var value_: String? = null
        var totalWinnings: String? = null
        var tax: String? = null
        var returns: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                1 -> winPlaceOverrideRef = stringAdapter.fromJson(reader)
                2 -> value_ = stringAdapter.fromJson(reader)
                3 -> totalWinnings = stringAdapter.fromJson(reader)
                4 -> tax = stringAdapter.fromJson(reader)
                5 -> returns = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so it is skipped before its
                    // value, whatever the value's shape.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PotentialPayoutBetSlip(
            type = type,
            winPlaceOverrideRef = winPlaceOverrideRef,
            value = value_,
            totalWinnings = totalWinnings,
            tax = tax,
            returns = returns
        )
    }

    /**
     * Null properties are passed to the String adapter, so the writer's null setting decides
     * whether they appear; a null object itself throws.
     */
    override fun toJson(writer: JsonWriter, value_: PotentialPayoutBetSlip?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("winPlaceOverrideRef")
        stringAdapter.toJson(writer, value_.winPlaceOverrideRef)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("totalWinnings")
        stringAdapter.toJson(writer, value_.totalWinnings)
        writer.name("tax")
        stringAdapter.toJson(writer, value_.tax)
        writer.name("returns")
        stringAdapter.toJson(writer, value_.returns)
        writer.endObject()
    }

    /**
     * The capacity of 44 is 21 prefix characters, 22 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("PotentialPayoutBetSlip")
        .append(')')
    }
}
