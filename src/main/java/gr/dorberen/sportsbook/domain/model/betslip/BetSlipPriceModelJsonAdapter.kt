/*
 * Converts BetSlipPriceModel to and from JSON for Moshi. fromJson walks the object's keys and
 * matches each against the options list by index. It then hands each value to a per-type adapter
 * and builds the model from local variables that start at the model's defaults. toJson writes all
 * fifteen keys in one fixed order. The per-type adapters are fetched once from the Moshi instance
 * at construction and shared by all fields of the same type. The options order, the indices in
 * fromJson's when, and the names in toJson must stay aligned with each other and with the @Json
 * names.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only to look up the value adapters below; no reference to it is kept
 * after construction.
 */
class BetSlipPriceModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BetSlipPriceModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "betSlipPriceAmerican",
        "betSlipPriceDecimal",
        "betSlipPriceDenominator",
        "betSlipPriceHandicapSortRefr",
        "betSlipPriceHandicapHigh",
        "betSlipPriceHandicapLow",
        "betSlipPriceNumerator",
        "betSlipPricePriceTypeRef",
        "betSlipPriceWinPlaceRef",
        "betSlipPricePriceChanged",
        "betSlipPriceEventSuspended",
        "betSlipPriceMarketSuspended",
        "betSlipPriceOutcomeSuspended",
        "betSlipPriceLineChanged",
        "betSlipPricePriceDirection"
    )

    /**
     * One adapter serves all seven String fields. The last argument only names a field for Moshi's
     * error reporting, so "american" stands in for every string field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "american"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "denominator"
    )

    /**
     * numerator is read as a Long while denominator stays an Int, so each needs its own adapter.
     * Passing one field's value to the other's adapter would not match types.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "numerator"
    )

    /**
     * Shared by the five flags, priceChanged through lineChanged.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "priceChanged"
    )

    /**
     * Uses whatever adapter the Moshi instance supplies for PriceChangeDirection. Its result
     * replaces the NONE default only when the key is present.
     */
    private val priceDirectionAdapter: JsonAdapter<PriceChangeDirection> = moshi.adapter(
        PriceChangeDirection::class.java,
        emptySet(),
        "priceDirection"
    )

    /**
     * Example: {"betSlipPriceNumerator":3,"betSlipPriceDenominator":2,"extra":true} matches index
     * 6, then 2, then -1. This gives numerator 3L and denominator 2, skips "extra", and leaves
     * every other property at its default, such as decimal "" and priceDirection NONE.
     */
    override fun fromJson(reader: JsonReader): BetSlipPriceModel {
        // These locals start at the same defaults as BetSlipPriceModel's constructor. An absent
        // key therefore gives the same value as building the model without that argument.
        var american = ""
        var decimal = ""
        var denominator = 0
        var handicapSortRef = ""
        var handicapHigh = ""
        var handicapLow = ""
        var numerator: Long = 0L
        var priceTypeRef = ""
        var winPlaceRef = ""
        var priceChanged = false
        var eventSuspended = false
        var marketSuspended = false
        var outcomeSuspended = false
        var lineChanged = false
        var priceDirection = PriceChangeDirection.NONE

        // Fails unless the next token opens an object. The method consumes exactly one object,
        // from its opening brace to its closing brace.
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read each time it appears, and the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // When no name matches, selectName leaves the name unconsumed, so both the
                    // name and its value must be skipped to keep the reader aligned. Unknown keys
                    // are thus ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                // A present key holding JSON null is rejected with an exception naming both the
                // Kotlin property and the JSON key. Only an absent key falls back to the default;
                // every branch below follows the same rule.
                0 -> american = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "american",
                        "betSlipPriceAmerican",
                        reader
                    )

                1 -> decimal = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "decimal",
                        "betSlipPriceDecimal",
                        reader
                    )

                2 -> denominator = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "denominator",
                        "betSlipPriceDenominator",
                        reader
                    )

                3 -> handicapSortRef = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "handicapSortRef",
                        "betSlipPriceHandicapSortRefr",
                        reader
                    )

                4 -> handicapHigh = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "handicapHigh",
                        "betSlipPriceHandicapHigh",
                        reader
                    )

                5 -> handicapLow = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "handicapLow",
                        "betSlipPriceHandicapLow",
                        reader
                    )

                6 -> numerator = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "numerator",
                        "betSlipPriceNumerator",
                        reader
                    )

                7 -> priceTypeRef = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "priceTypeRef",
                        "betSlipPricePriceTypeRef",
                        reader
                    )

                8 -> winPlaceRef = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "winPlaceRef",
                        "betSlipPriceWinPlaceRef",
                        reader
                    )

                9 -> priceChanged = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "priceChanged",
                        "betSlipPricePriceChanged",
                        reader
                    )

                10 -> eventSuspended = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "eventSuspended",
                        "betSlipPriceEventSuspended",
                        reader
                    )

                11 -> marketSuspended = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "marketSuspended",
                        "betSlipPriceMarketSuspended",
                        reader
                    )

                12 -> outcomeSuspended = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "outcomeSuspended",
                        "betSlipPriceOutcomeSuspended",
                        reader
                    )

                13 -> lineChanged = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "lineChanged",
                        "betSlipPriceLineChanged",
                        reader
                    )

                14 -> priceDirection = priceDirectionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "priceDirection",
                        "betSlipPricePriceDirection",
                        reader
                    )

            }
        }
        // Consumes the closing brace so a caller reading an enclosing array or object continues
        // from the right token.
        reader.endObject()

        // The arguments are positional and must follow the constructor's order. Seven of them are
        // Strings and five are Booleans, so swapping two of the same type would still compile but
        // assign the wrong values.
        return BetSlipPriceModel(
            american,
            decimal,
            denominator,
            handicapSortRef,
            handicapHigh,
            handicapLow,
            numerator,
            priceTypeRef,
            winPlaceRef,
            priceChanged,
            eventSuspended,
            marketSuspended,
            outcomeSuspended,
            lineChanged,
            priceDirection
        )
    }

    /**
     * Writes every property, defaults included, so the output always carries all fifteen keys, in
     * the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value: BetSlipPriceModel?) {
        // A null model cannot be written here. Callers that need a JSON null must use the adapter
        // wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("betSlipPriceAmerican")
        stringAdapter.toJson(writer, value.american)
        writer.name("betSlipPriceDecimal")
        stringAdapter.toJson(writer, value.decimal)
        writer.name("betSlipPriceDenominator")
        intAdapter.toJson(writer, value.denominator)
        writer.name("betSlipPriceHandicapSortRefr")
        stringAdapter.toJson(writer, value.handicapSortRef)
        writer.name("betSlipPriceHandicapHigh")
        stringAdapter.toJson(writer, value.handicapHigh)
        writer.name("betSlipPriceHandicapLow")
        stringAdapter.toJson(writer, value.handicapLow)
        writer.name("betSlipPriceNumerator")
        longAdapter.toJson(writer, value.numerator)
        writer.name("betSlipPricePriceTypeRef")
        stringAdapter.toJson(writer, value.priceTypeRef)
        writer.name("betSlipPriceWinPlaceRef")
        stringAdapter.toJson(writer, value.winPlaceRef)
        writer.name("betSlipPricePriceChanged")
        booleanAdapter.toJson(writer, value.priceChanged)
        writer.name("betSlipPriceEventSuspended")
        booleanAdapter.toJson(writer, value.eventSuspended)
        writer.name("betSlipPriceMarketSuspended")
        booleanAdapter.toJson(writer, value.marketSuspended)
        writer.name("betSlipPriceOutcomeSuspended")
        booleanAdapter.toJson(writer, value.outcomeSuspended)
        writer.name("betSlipPriceLineChanged")
        booleanAdapter.toJson(writer, value.lineChanged)
        writer.name("betSlipPricePriceDirection")
        priceDirectionAdapter.toJson(writer, value.priceDirection)
        writer.endObject()
    }

    /**
     * Returns a label with the model's type name in parentheses, which identifies this adapter
     * when it is printed.
     */
    override fun toString(): String = "BetSlipPriceModel".let {
        buildString {
            append("GeneratedJsonAdapter(")
            append(it)
            append(")")
        }
    }

}
