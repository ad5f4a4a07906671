/*
 * Reads and writes OutcomeDetails as a JSON object with nineteen keys. The constructor asks the
 * supplied Moshi for one delegate adapter per distinct property type. fromJson and toJson then
 * route each key through the delegate that matches its type. fromJson fills nullable locals in a
 * single pass and builds the data class only at the end, so key order in the input does not
 * matter. toJson always emits the keys in one fixed order.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.network_service.model.betslip.BetSlipPrice

/**
 * All fields are set once during construction. fromJson and toJson keep their working state in
 * locals, so calls do not share data through this instance.
 */
class OutcomeDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<OutcomeDetails>() {

    /**
     * A name's position in this list is the index selectName returns, so the when branches 0 to 18
     * must follow this exact order. For example, "prices" is at index 11, which lands in the
     * branch that fills prices.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("adjustments", "categoryName", "categoryRef", "className", "classRef",
            "eventName", "eventRef", "id", "marketName", "marketRef", "name", "prices", "result",
            "startDate", "typeName", "typeRef", "runnerNumber", "places", "accaLockInfo")

    /**
     * The third argument is only the field name Moshi uses in its error messages; it does not
     * choose which key is read.
     */
    private val nullableListOfAdjustmentAdapter: JsonAdapter<List<Adjustment>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Adjustment::class.java
            ), emptySet(), "adjustments"
        )

    /**
     * One String delegate serves all fourteen string properties, even though it is labelled
     * "categoryName". That label only affects error text.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryName")

    private val nullableListOfBetSlipPriceAdapter: JsonAdapter<List<BetSlipPrice>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BetSlipPrice::class.java
            ), emptySet(), "prices"
        )

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null comes back as
     * null instead of failing the way a primitive int read would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "runnerNumber")

    /**
     * The element type is boxed Integer as well, which is how List<Int> is represented on the JVM.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType
            ), emptySet(), "places"
        )

    private val nullableAccaLockInfoAdapter: JsonAdapter<AccaLockInfo?> =
        moshi.adapter(AccaLockInfo::class.java, emptySet(), "accaLockInfo")

    /**
     * A key that appears twice keeps its later value, and a key missing from the input leaves its
     * property null, as does an explicit JSON null. A value of the wrong shape makes the delegate
     * adapter throw, which aborts the whole read.
     */
    override fun fromJson(reader: JsonReader): OutcomeDetails {

        reader.beginObject()
        // Every local starts as null so that any key absent from the input maps straight to a null
        // property.
        var adjustments: List<Adjustment>? = null
        var categoryName: String? = null
        var categoryRef: String? = null
        var className: String? = null
        var classRef: String? = null
        var eventName: String? = null
        var eventRef: String? = null
        var id: String? = null
        var marketName: String? = null
        var marketRef: String? = null
        var name: String? = null
        var prices: List<BetSlipPrice>? = null
        var result: String? = null
        var startDate: String? = null
        var typeName: String? = null
        var typeRef: String? = null
        var runnerNumber: Int? = null
        var places: List<Int>? = null
        var accaLockInfo: AccaLockInfo? = null
        // Each pass consumes one key and its value, until the reader reaches the object's closing
        // brace.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adjustments = nullableListOfAdjustmentAdapter.fromJson(reader)
                1 -> categoryName = nullableStringAdapter.fromJson(reader)
                2 -> categoryRef = nullableStringAdapter.fromJson(reader)
                3 -> className = nullableStringAdapter.fromJson(reader)
                4 -> classRef = nullableStringAdapter.fromJson(reader)
                5 -> eventName = nullableStringAdapter.fromJson(reader)
                6 -> eventRef = nullableStringAdapter.fromJson(reader)
                7 -> id = nullableStringAdapter.fromJson(reader)
                8 -> marketName = nullableStringAdapter.fromJson(reader)
                9 -> marketRef = nullableStringAdapter.fromJson(reader)
                10 -> name = nullableStringAdapter.fromJson(reader)
                11 -> prices = nullableListOfBetSlipPriceAdapter.fromJson(reader)
                12 -> result = nullableStringAdapter.fromJson(reader)
                13 -> startDate = nullableStringAdapter.fromJson(reader)
                14 -> typeName = nullableStringAdapter.fromJson(reader)
                15 -> typeRef = nullableStringAdapter.fromJson(reader)
                16 -> runnerNumber = nullableIntAdapter.fromJson(reader)
                17 -> places = nullableListOfIntAdapter.fromJson(reader)
                18 -> accaLockInfo = nullableAccaLockInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its value must both be consumed. Otherwise the loop
                    // would next meet a value where it expects a name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for the caller's
        // next token.
        reader.endObject()
        // Named arguments tie each local to its property regardless of the constructor's parameter
        // order.
        return OutcomeDetails(
            adjustments = adjustments,
            categoryName = categoryName,
            categoryRef = categoryRef,
            className = className,
            classRef = classRef,
            eventName = eventName,
            eventRef = eventRef,
            id = id,
            marketName = marketName,
            marketRef = marketRef,
            name = name,
            prices = prices,
            result = result,
            startDate = startDate,
            typeName = typeName,
            typeRef = typeRef,
            runnerNumber = runnerNumber,
            places = places,
            accaLockInfo = accaLockInfo
        )
    }

    /**
     * Keys are written in the same order as the options list. Null properties are still handed to
     * the delegates, and whether a null entry appears in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: OutcomeDetails?) {
        // Only a null top-level value is rejected here. Wrapping this adapter with nullSafe()
        // writes a JSON null before this method is ever reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adjustments")
        nullableListOfAdjustmentAdapter.toJson(writer, value_.adjustments)
        writer.name("categoryName")
        nullableStringAdapter.toJson(writer, value_.categoryName)
        writer.name("categoryRef")
        nullableStringAdapter.toJson(writer, value_.categoryRef)
        writer.name("className")
        nullableStringAdapter.toJson(writer, value_.className)
        writer.name("classRef")
        nullableStringAdapter.toJson(writer, value_.classRef)
        writer.name("eventName")
        nullableStringAdapter.toJson(writer, value_.eventName)
        writer.name("eventRef")
        nullableStringAdapter.toJson(writer, value_.eventRef)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("marketName")
        nullableStringAdapter.toJson(writer, value_.marketName)
        writer.name("marketRef")
        nullableStringAdapter.toJson(writer, value_.marketRef)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("prices")
        nullableListOfBetSlipPriceAdapter.toJson(writer, value_.prices)
        writer.name("result")
        nullableStringAdapter.toJson(writer, value_.result)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("typeName")
        nullableStringAdapter.toJson(writer, value_.typeName)
        writer.name("typeRef")
        nullableStringAdapter.toJson(writer, value_.typeRef)
        writer.name("runnerNumber")
        nullableIntAdapter.toJson(writer, value_.runnerNumber)
        writer.name("places")
        nullableListOfIntAdapter.toJson(writer, value_.places)
        writer.name("accaLockInfo")
        nullableAccaLockInfoAdapter.toJson(writer, value_.accaLockInfo)
        writer.endObject()
    }

    /**
     * A capacity of 36 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 14 for "OutcomeDetails" and 1 for ')'.
     */
    override fun toString(): String {
        return StringBuilder(36)
            .append("GeneratedJsonAdapter(").append("OutcomeDetails").append(')')
            .toString()
    }
}
