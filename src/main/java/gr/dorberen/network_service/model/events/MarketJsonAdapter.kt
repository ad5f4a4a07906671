/*
 * Converts a Market to and from a JSON object through Moshi's streaming reader and writer. Each
 * property goes to one of a few child adapters fetched from the Moshi instance once, at
 * construction. Decoding accepts keys in any order and tolerates absent or unknown ones. Encoding
 * writes all sixteen keys in one fixed order. No property is required here, unlike prices in the
 * nested outcomes.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MarketJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Market>() {
    /**
     * Position in this list is the integer selectName returns, so the when branches in fromJson
     * depend on this exact order; inserting a name without renumbering those branches would route
     * values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", 
        "name", "outcomes", "subType", "templateMarketId", "displayOrder", "groupCode", 
        "rcpAvailable", "rcpBetInRun", "flags", "status", "handicapValue", "hasBoostedOutcome", 
        "castBetTypesAvailable", "displayed", "fixedOddsAvailable")

    /**
     * The "id" argument is only the label attached to this lookup; this one adapter serves every
     * String property, including name, subType, templateMarketId, groupCode and status.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val outcomesAdapter: JsonAdapter<List<Outcome?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Outcome::class.java),
            emptySet(), "outcomes")

    private val displayOrderAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "displayOrder")

    /**
     * Shared by all five nullable Boolean properties despite the rcpAvailable label.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "rcpAvailable")

    /**
     * Also reused for castBetTypesAvailable, which has the same List<String?> shape as flags.
     */
    private val flagsAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "flags")

    private val handicapValueAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "handicapValue")


    /**
     * Every local starts null and is overwritten only when its key appears, so an absent key
     * yields a null property and a repeated key keeps its last value; even {} produces a Market
     * with all sixteen properties null.
     */
    override fun fromJson(reader: JsonReader): Market {
        var _id: String? = null
        var _name: String? = null
        var _outcomes: List<Outcome?>? = null
        var _subType: String? = null
        var _templateMarketId: String? = null
        var _displayOrder: Int? = null
        var _groupCode: String? = null
        var _rcpAvailable: Boolean? = null
        var _rcpBetInRun: Boolean? = null
        var _flags: List<String?>? = null
        var _status: String? = null
        var _handicapValue: Double? = null
        var _hasBoostedOutcome: Boolean? = null
        var _castBetTypesAvailable: List<String?>? = null
        var _displayed: Boolean? = null
        var _fixedOddsAvailable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name matched no option and has not been consumed, so
            // skipName and then skipValue are both needed to move past the pair.
            when (reader.selectName(options)) {
                0 -> _id = stringAdapter.fromJson(reader)
                1 -> _name = stringAdapter.fromJson(reader)
                // Each element goes through the Outcome adapter, which throws when an outcome's
                // prices are null or missing, so one such outcome fails the whole market instead
                // of being dropped.
                2 -> _outcomes = outcomesAdapter.fromJson(reader)
                3 -> _subType = stringAdapter.fromJson(reader)
                4 -> _templateMarketId = stringAdapter.fromJson(reader)
                5 -> _displayOrder = displayOrderAdapter.fromJson(reader)
                6 -> _groupCode = stringAdapter.fromJson(reader)
                7 -> _rcpAvailable = booleanAdapter.fromJson(reader)
                8 -> _rcpBetInRun = booleanAdapter.fromJson(reader)
                9 -> _flags = flagsAdapter.fromJson(reader)
                10 -> _status = stringAdapter.fromJson(reader)
                11 -> _handicapValue = handicapValueAdapter.fromJson(reader)
                12 -> _hasBoostedOutcome = booleanAdapter.fromJson(reader)
                13 -> _castBetTypesAvailable = flagsAdapter.fromJson(reader)
                14 -> _displayed = booleanAdapter.fromJson(reader)
                15 -> _fixedOddsAvailable = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Market(
            id = _id,
            name = _name,
            outcomes = _outcomes,
            subType = _subType,
            templateMarketId = _templateMarketId,
            displayOrder = _displayOrder,
            groupCode = _groupCode,
            rcpAvailable = _rcpAvailable,
            rcpBetInRun = _rcpBetInRun,
            flags = _flags,
            status = _status,
            handicapValue = _handicapValue,
            hasBoostedOutcome = _hasBoostedOutcome,
            castBetTypesAvailable = _castBetTypesAvailable,
            displayed = _displayed,
            fixedOddsAvailable = _fixedOddsAvailable,
        )
    }


    /**
     * Unlike fromJson, this refuses a null Market; callers that may pass null must use the
     * nullSafe wrapper, which writes a JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: Market?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still handed to their child adapters, which emit a JSON null;
        // whether that name and value stay in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("outcomes")
        outcomesAdapter.toJson(writer, value_.outcomes)
        writer.name("subType")
        stringAdapter.toJson(writer, value_.subType)
        writer.name("templateMarketId")
        stringAdapter.toJson(writer, value_.templateMarketId)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value_.displayOrder)
        writer.name("groupCode")
        stringAdapter.toJson(writer, value_.groupCode)
        writer.name("rcpAvailable")
        booleanAdapter.toJson(writer, value_.rcpAvailable)
        writer.name("rcpBetInRun")
        booleanAdapter.toJson(writer, value_.rcpBetInRun)
        writer.name("flags")
        flagsAdapter.toJson(writer, value_.flags)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("handicapValue")
        handicapValueAdapter.toJson(writer, value_.handicapValue)
        writer.name("hasBoostedOutcome")
        booleanAdapter.toJson(writer, value_.hasBoostedOutcome)
        writer.name("castBetTypesAvailable")
        flagsAdapter.toJson(writer, value_.castBetTypesAvailable)
        writer.name("displayed")
        booleanAdapter.toJson(writer, value_.displayed)
        writer.name("fixedOddsAvailable")
        booleanAdapter.toJson(writer, value_.fixedOddsAvailable)
        writer.endObject()
    }


    override fun toString(): String {
        // 28 is the exact length of the returned text: 21 for the prefix with its opening
        // parenthesis, 6 for Market and 1 for the closing one; it only sizes the buffer.
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("Market").append(')')
        }
    }
}
