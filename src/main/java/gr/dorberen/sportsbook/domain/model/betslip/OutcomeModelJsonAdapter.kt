/*
 * Converts an outcome between a JSON object and OutcomeModel in both directions, using keys that
 * mostly carry an outcome prefix plus runnerNumber, places and startDate. fromJson reads each
 * known key through a per-type adapter built once from the Moshi instance and clears one bit of a
 * mask for each key it sees. It then builds the model through the plain constructor when every key
 * except runnerNumber arrived, or else through a cached reflective constructor that takes the mask
 * so absent properties get their declared defaults. toJson writes all 22 keys in a fixed order.
 * The options table, the case indexes and the mask bits share one order and must change together.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

import unnamed.Venue

class OutcomeModelJsonAdapter(moshi: Moshi) : JsonAdapter<OutcomeModel>() {
    /**
     * selectName returns a key's position in this table, so position n is handled by case n and
     * tracked by mask bit n; a new key must be appended here, given a case and given a bit, or the
     * indexes drift.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("outcomeCategoryName",
            "outcomeCategoryRef", "outcomeClassName", "outcomeClassRef", "outcomeEventName",
            "outcomeEventRef", "outcomeId", "outcomeIsActive", "outcomeMarketName",
            "outcomeMarketRef", "outcomeMaxAccumulator", "outcomeMinAccumulator", "outcomeName",
            "outcomeDescription", "outcomePrices", "outcomeTypeName", "outcomeTypeRef",
            "outcomeOutcomeRef", "outcomeTeamSide", "runnerNumber", "places", "startDate")

    /**
     * Shared by the fourteen required string properties, in both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "categoryName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isActive")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "maxAccumulator")

    private val pricesAdapter: JsonAdapter<List<BetSlipPriceModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BetSlipPriceModel::class.java),
            emptySet(), "prices")

    private val teamSideAdapter: JsonAdapter<Venue> = moshi.adapter(Venue::class.java,
            emptySet(), "teamSide")

    /**
     * Uses the boxed Integer type, unlike intAdapter's primitive one, so a JSON null can come back
     * as null instead of failing.
     */
    private val runnerNumberAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "runnerNumber")

    private val placesAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "places")

    private val startDateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "startDate")

    @Volatile
    private var constructorRef: Constructor<OutcomeModel>? = null

    override fun fromJson(reader: JsonReader): OutcomeModel {
        var categoryName: String? = null
        var categoryRef: String? = null
        var className: String? = null
        var classRef: String? = null
        var eventName: String? = null
        var eventRef: String? = null
        var id: String? = null
        // Starts as false rather than null because the reflective constructor takes a primitive
        // boolean here, and passing null for a primitive parameter makes newInstance fail even
        // when the property is absent and its default is used.
        var isActive: Boolean? = false
        var marketName: String? = null
        var marketRef: String? = null
        // Zero for the same reason as isActive: the reflective constructor expects primitive ints
        // for both accumulator limits.
        var maxAccumulator: Int? = 0
        var minAccumulator: Int? = 0
        var name: String? = null
        var description: String? = null
        var prices: List<BetSlipPriceModel>? = null
        var typeName: String? = null
        var typeRef: String? = null
        var outcomeRef: String? = null
        var teamSide: Venue? = null
        var runnerNumber: Int? = null
        var places: List<Int>? = null
        var startDate: String? = null
        // Each cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any required key throws through
                    // Util.unexpectedNull, naming both the property and the JSON key, instead of
                    // reaching the model.
                    categoryName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryName", "outcomeCategoryName", reader)
                    // Each case clears its own bit; for example, reading outcomeId in case 6 turns
                    // mask0 from -1 into -1 and not 64, which is 0xffffffbf; a repeated key
                    // overwrites the value and clears an already cleared bit.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    categoryRef = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryRef", "outcomeCategoryRef", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    className = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("className", "outcomeClassName", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    classRef = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("classRef", "outcomeClassRef", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    eventName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eventName", "outcomeEventName", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    eventRef = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eventRef", "outcomeEventRef", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "outcomeId", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    isActive = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isActive", "outcomeIsActive", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    marketName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("marketName", "outcomeMarketName", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    marketRef = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("marketRef", "outcomeMarketRef", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    maxAccumulator = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("maxAccumulator", "outcomeMaxAccumulator",
                            reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    minAccumulator = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("minAccumulator", "outcomeMinAccumulator",
                            reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "outcomeName", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    description = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "outcomeDescription", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    prices = pricesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("prices", "outcomePrices", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    typeName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("typeName", "outcomeTypeName", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    typeRef = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("typeRef", "outcomeTypeRef", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    outcomeRef = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("outcomeRef", "outcomeOutcomeRef", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    teamSide = teamSideAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("teamSide", "outcomeTeamSide", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                // Accepts null and leaves mask0 untouched, so bit 19 stays set whether or not
                // runnerNumber appears.
                19 -> runnerNumber = runnerNumberAdapter.fromJson(reader)
                20 -> {
                    // places and startDate accept an explicit null yet still clear their bits, so
                    // that null goes to the model as given and does not fall back to a default.
                    places = placesAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    startDate = startDateAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name has to be skipped
                    // before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used.
        if (mask0 == 0xffc80000.toInt()) {
            // Each cast holds because a cleared bit means that value was read, and for cases 0 to
            // 18 also null-checked.
            return OutcomeModel(
                    categoryName = categoryName as String,
                    categoryRef = categoryRef as String,
                    className = className as String,
                    classRef = classRef as String,
                    eventName = eventName as String,
                    eventRef = eventRef as String,
                    id = id as String,
                    isActive = isActive as Boolean,
                    marketName = marketName as String,
                    marketRef = marketRef as String,
                    maxAccumulator = maxAccumulator as Int,
                    minAccumulator = minAccumulator as Int,
                    name = name as String,
                    description = description as String,
                    prices = prices as List<BetSlipPriceModel>,
                    typeName = typeName as String,
                    typeRef = typeRef as String,
                    outcomeRef = outcomeRef as String,
                    teamSide = teamSide as Venue,
                    runnerNumber = runnerNumber,
                    places = places,
                    startDate = startDate
            )
        }
        // The parameter types must match OutcomeModel's properties in declaration order, with
        // primitive boolean and int where those properties are non-null, followed by the int mask
        // and the default-constructor marker.
        val localConstructor: Constructor<OutcomeModel> = this.constructorRef
                ?: OutcomeModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        String::class.java, String::class.java, List::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Venue::class.java, Int::class.javaObjectType, List::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Bits still set in mask0 tell the constructor to use each such property's default, so the
        // null, false and zero placeholders for absent keys are ignored; the trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
                categoryName,
                categoryRef,
                className,
                classRef,
                eventName,
                eventRef,
                id,
                isActive,
                marketName,
                marketRef,
                maxAccumulator,
                minAccumulator,
                name,
                description,
                prices,
                typeName,
                typeRef,
                outcomeRef,
                teamSide,
                runnerNumber,
                places,
                startDate,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: OutcomeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key in the same order as the options table, whatever the JSON was read
        // from.
        writer.beginObject()
        writer.name("outcomeCategoryName")
        stringAdapter.toJson(writer, value_.categoryName)
        writer.name("outcomeCategoryRef")
        stringAdapter.toJson(writer, value_.categoryRef)
        writer.name("outcomeClassName")
        stringAdapter.toJson(writer, value_.className)
        writer.name("outcomeClassRef")
        stringAdapter.toJson(writer, value_.classRef)
        writer.name("outcomeEventName")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("outcomeEventRef")
        stringAdapter.toJson(writer, value_.eventRef)
        writer.name("outcomeId")
        stringAdapter.toJson(writer, value_.id)
        writer.name("outcomeIsActive")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("outcomeMarketName")
        stringAdapter.toJson(writer, value_.marketName)
        writer.name("outcomeMarketRef")
        stringAdapter.toJson(writer, value_.marketRef)
        writer.name("outcomeMaxAccumulator")
        intAdapter.toJson(writer, value_.maxAccumulator)
        writer.name("outcomeMinAccumulator")
        intAdapter.toJson(writer, value_.minAccumulator)
        writer.name("outcomeName")
        stringAdapter.toJson(writer, value_.name)
        writer.name("outcomeDescription")
        stringAdapter.toJson(writer, value_.description)
        writer.name("outcomePrices")
        pricesAdapter.toJson(writer, value_.prices)
        writer.name("outcomeTypeName")
        stringAdapter.toJson(writer, value_.typeName)
        writer.name("outcomeTypeRef")
        stringAdapter.toJson(writer, value_.typeRef)
        writer.name("outcomeOutcomeRef")
        stringAdapter.toJson(writer, value_.outcomeRef)
        writer.name("outcomeTeamSide")
        teamSideAdapter.toJson(writer, value_.teamSide)
        writer.name("runnerNumber")
        // A null runnerNumber, places or startDate is handed to the writer as null, and whether
        // the key then appears depends on the writer's serializeNulls setting.
        runnerNumberAdapter.toJson(writer, value_.runnerNumber)
        writer.name("places")
        placesAdapter.toJson(writer, value_.places)
        writer.name("startDate")
        startDateAdapter.toJson(writer, value_.startDate)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the result: 21 characters for GeneratedJsonAdapter and its
     * parenthesis, 12 for OutcomeModel and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("OutcomeModel").append(')')
    }
}
