/*
 * Converts Outcome objects to and from JSON with Moshi's streaming reader and writer, delegating
 * each property to a child adapter looked up once at construction. Unlike every other property,
 * prices must be present and non-null. fromJson throws as soon as it reads a null prices value,
 * and again after the object closes if the key never appeared. toJson writes all eleven keys in a
 * fixed order.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OutcomeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Outcome>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", 
        "displayOrder", "name", "prices", "outcomeScore", "subType", "type", "status", 
        "boosted", "runnerNumber", "displayed")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Despite its name, this Int adapter also decodes and encodes runnerNumber.
     */
    private val displayOrderAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(),
            "displayOrder")

    /**
     * The result type is nullable because this adapter can return null for a JSON null; the branch
     * for index 3 turns that into an error.
     */
    private val pricesAdapter: JsonAdapter<List<Price>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Price::class.java),
            emptySet(), "prices")

    /**
     * The label uses the Kotlin spelling outComeScore, while the JSON key in options and in toJson
     * is outcomeScore.
     */
    private val outcomeScoreAdapter: JsonAdapter<OutcomeScore?> =
        moshi.adapter(OutcomeScore::class.java, emptySet(),
            "outComeScore")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "boosted")

    /**
     * Example: {"id":"7","prices":[]} yields an Outcome with id 7, empty prices and every other
     * property null, while {"id":"7"} gets past the loop and throws at the missing-prices check.
     */
    override fun fromJson(reader: JsonReader): Outcome {
        var _id: String? = null
        var _displayOrder: Int? = null
        var _name: String? = null
        var _prices: List<Price>? = null
        var _outcomeScore: OutcomeScore? = null
        var _subType: String? = null
        var _type: String? = null
        var _status: String? = null
        var _boosted: Boolean? = null
        var _runnerNumber: Int? = null
        var _displayed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _id = stringAdapter.fromJson(reader)
                1 -> _displayOrder = displayOrderAdapter.fromJson(reader)
                2 -> _name = stringAdapter.fromJson(reader)
                // Checked at once so the error names prices at the reader's current position; a
                // later duplicate "prices": null therefore throws even if an earlier value was
                // valid.
                3 -> {
                    _prices = pricesAdapter.fromJson(reader)
                    if (_prices == null) {
                        throw Util.unexpectedNull("prices", "prices", reader)
                    }
                }
                4 -> _outcomeScore = outcomeScoreAdapter.fromJson(reader)
                5 -> _subType = stringAdapter.fromJson(reader)
                6 -> _type = stringAdapter.fromJson(reader)
                7 -> _status = stringAdapter.fromJson(reader)
                8 -> _boosted = booleanAdapter.fromJson(reader)
                9 -> _runnerNumber = displayOrderAdapter.fromJson(reader)
                10 -> _displayed = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Needed for a key that never appeared, which the check inside the loop cannot catch; it
        // also smart-casts _prices to the non-null List the constructor requires.
        if (_prices == null) {
            throw Util.missingProperty("prices", "prices", reader)
        }
        return Outcome(
            id = _id,
            displayOrder = _displayOrder,
            name = _name,
            prices = _prices,
            outComeScore = _outcomeScore,
            subType = _subType,
            type = _type,
            status = _status,
            boosted = _boosted,
            runnerNumber = _runnerNumber,
            displayed = _displayed,
        )
    }


    /**
     * Rejects a null Outcome, so use nullSafe to allow writing a JSON null; prices is never null
     * here because its property type forbids it.
     */
    override fun toJson(writer: JsonWriter, value_: Outcome?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value_.displayOrder)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("prices")
        pricesAdapter.toJson(writer, value_.prices)
        writer.name("outcomeScore")
        outcomeScoreAdapter.toJson(writer, value_.outComeScore)
        writer.name("subType")
        stringAdapter.toJson(writer, value_.subType)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("boosted")
        booleanAdapter.toJson(writer, value_.boosted)
        writer.name("runnerNumber")
        displayOrderAdapter.toJson(writer, value_.runnerNumber)
        writer.name("displayed")
        booleanAdapter.toJson(writer, value_.displayed)
        writer.endObject()
    }


    override fun toString(): String {
        // 29 is the returned text's exact length: 21 for the prefix with its opening parenthesis,
        // 7 for Outcome and 1 for the closing one.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Outcome").append(')')
        }
    }
}
