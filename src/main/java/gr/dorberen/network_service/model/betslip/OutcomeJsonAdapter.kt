/*
 * Converts Outcome objects to and from JSON objects with Moshi, handing each of the 25 property
 * values to one of six value adapters obtained from the Moshi instance at construction. fromJson
 * matches keys against a fixed name table, stores each value in a local and clears one bit of a
 * mask for each key seen. When every key appeared it calls the ordinary constructor; otherwise it
 * calls Outcome's defaults constructor through reflection so missing properties take their
 * declared defaults. That reflective constructor is looked up once and cached in a volatile field
 * shared by later calls, and toJson writes all 25 names in table order.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gr.dorberen.network_service.model.myBets.AccaLockInfo
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to resolve the value adapters in the property initializers
 * below; it is a plain constructor parameter and is not kept as a field.
 */
class OutcomeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Outcome>() {
    /**
     * The position of a name in this table is the index selectName returns, so the order here must
     * match both the when branches in fromJson and the bit numbers in the mask; inserting a name
     * in the middle shifts every later index and bit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("categoryName",
            "categoryRef",
            "className",
            "classRef",
            "eventName",
            "eventRef",
            "id",
            "isActive",
            "marketName",
            "marketGroupCode",
            "marketRef",
            "maxAccumulator",
            "minAccumulator",
            "name",
            "prices",
            "typeName",
            "typeRef",
            "outcomeRef",
            "meaningCode",
            "result",
            "eventLiveNow",
            "startDate",
            "places",
            "runnerNumber",
            "accaLockInfo")

    /**
     * One String adapter serves all 17 string properties; the third argument names the field
     * reported in Moshi's error messages, which is why it says categoryName even for the other
     * properties.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryName")

    /**
     * The boxed Boolean class is requested so that JSON null can be read and written; isActive and
     * eventLiveNow share this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isActive")

    /**
     * The boxed Integer adapter is shared by maxAccumulator, minAccumulator and runnerNumber,
     * keeping null possible for each of them.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxAccumulator")

    /**
     * The list type is built as a parameterized type so that Moshi reads each element with the
     * adapter for BetSlipPrice.
     */
    private val listOfBetSlipPriceAdapter: JsonAdapter<List<BetSlipPrice>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BetSlipPrice::class.java),
            emptySet(), "prices")

    /**
     * Elements use the boxed Integer type, so the places list is read element by element as
     * Integer values.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "places")

    private val accaLockInfoAdapter: JsonAdapter<AccaLockInfo?> =
        moshi.adapter(AccaLockInfo::class.java, emptySet(), "accaLockInfo")

    /**
     * Holds Outcome's defaults constructor after the first fromJson call that lacks a key; it is
     * volatile so other threads see the stored reference. Two threads arriving first may both do
     * the lookup, and each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Outcome>? = null

    /**
     * beginObject fails with a Moshi data exception when the next JSON value is not an object, and
     * a value adapter fails the same way when a value has the wrong shape, for example a string
     * where a list is expected.
     */
    override fun fromJson(reader: JsonReader): Outcome {
        reader.beginObject()
        // Bits left set mark properties missing from the JSON, which then take their default values.
        var mask0 = -1
        // Every local starts as null, so a key absent from the JSON and a key present with JSON
        // null both leave null here; only the mask tells the two cases apart.
        var categoryName: String? = null
        var categoryRef: String? = null
        var className: String? = null
        var classRef: String? = null
        var eventName: String? = null
        var eventRef: String? = null
        var id: String? = null
        var isActive: Boolean? = null
        var marketName: String? = null
        var marketGroupCode: String? = null
        var marketRef: String? = null
        var maxAccumulator: Int? = null
        var minAccumulator: Int? = null
        var name: String? = null
        var prices: List<BetSlipPrice>? = null
        var typeName: String? = null
        var typeRef: String? = null
        var outcomeRef: String? = null
        var meaningCode: String? = null
        var result: String? = null
        var eventLiveNow: Boolean? = null
        var startDate: String? = null
        var places: List<Int>? = null
        var runnerNumber: Int? = null
        var accaLockInfo: AccaLockInfo? = null
        // Keys may arrive in any order. A key seen twice overwrites its local with the later
        // value, and its bit is simply cleared again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categoryName = stringAdapter.fromJson(reader)
                    // Clearing bit i records that property i was present even when its JSON value
                    // was null, so an explicit null is kept instead of being replaced by the
                    // default.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    categoryRef = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    className = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    classRef = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    eventName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    eventRef = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    isActive = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    marketName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    marketGroupCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    marketRef = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    maxAccumulator = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    minAccumulator = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    prices = listOfBetSlipPriceAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    typeName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    typeRef = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    outcomeRef = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    meaningCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    result = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    eventLiveNow = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    startDate = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    places = listOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    runnerNumber = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    accaLockInfo = accaLockInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, including nested objects or arrays. The
                    // skipName above it is needed because selectName leaves an unmatched name
                    // unread.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 starts with all 32 bits set, and only bits 0 to 24 are ever cleared, so when all
        // 25 keys were seen the upper seven bits remain, giving 0xFE000000. If only id is missing,
        // bit 6 stays set and mask0 is 0xFE000040, which takes the else branch.
        if (mask0 == 0xfe000000.toInt()) {
            // All properties were present.
            return Outcome(
                categoryName = categoryName,
                categoryRef = categoryRef,
                className = className,
                classRef = classRef,
                eventName = eventName,
                eventRef = eventRef,
                id = id,
                isActive = isActive,
                marketName = marketName,
                marketGroupCode = marketGroupCode,
                marketRef = marketRef,
                maxAccumulator = maxAccumulator,
                minAccumulator = minAccumulator,
                name = name,
                prices = prices,
                typeName = typeName,
                typeRef = typeRef,
                outcomeRef = outcomeRef,
                meaningCode = meaningCode,
                result = result,
                eventLiveNow = eventLiveNow,
                startDate = startDate,
                places = places,
                runnerNumber = runnerNumber,
                accaLockInfo = accaLockInfo
            )
        } else {
            // Some properties are missing, so call the defaults constructor with the mask.
            val localConstructor: Constructor<Outcome> = this.constructorRef
                ?: Outcome::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    AccaLockInfo::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The reflective parameter list above must mirror Outcome's constructor parameters in
            // order and type, followed by the primitive int mask and the marker; a mismatch fails
            // with NoSuchMethodException on the first call that lacks a key. The arguments here
            // follow the same order, with null in the marker slot. Set mask bits make the
            // constructor use defaults for those parameters, so in the id-only example id gets its
            // default while every other property keeps the value read, including nulls.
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
                marketGroupCode,
                marketRef,
                maxAccumulator,
                minAccumulator,
                name,
                prices,
                typeName,
                typeRef,
                outcomeRef,
                meaningCode,
                result,
                eventLiveNow,
                startDate,
                places,
                runnerNumber,
                accaLockInfo,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON name in table order. Null property values still go
     * through the value adapters, so the writer's serializeNulls setting decides whether a null is
     * emitted or its name is dropped.
     */
    override fun toJson(writer: JsonWriter, value_: Outcome?): Unit {
        if (value_ == null) {
            // A null Outcome is rejected here, so callers that need to write null must use the
            // adapter's nullSafe wrapper, which handles null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryName")
        stringAdapter.toJson(writer, value_.categoryName)
        writer.name("categoryRef")
        stringAdapter.toJson(writer, value_.categoryRef)
        writer.name("className")
        stringAdapter.toJson(writer, value_.className)
        writer.name("classRef")
        stringAdapter.toJson(writer, value_.classRef)
        writer.name("eventName")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("eventRef")
        stringAdapter.toJson(writer, value_.eventRef)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("marketName")
        stringAdapter.toJson(writer, value_.marketName)
        writer.name("marketGroupCode")
        stringAdapter.toJson(writer, value_.marketGroupCode)
        writer.name("marketRef")
        stringAdapter.toJson(writer, value_.marketRef)
        writer.name("maxAccumulator")
        integerAdapter.toJson(writer, value_.maxAccumulator)
        writer.name("minAccumulator")
        integerAdapter.toJson(writer, value_.minAccumulator)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("prices")
        listOfBetSlipPriceAdapter.toJson(writer, value_.prices)
        writer.name("typeName")
        stringAdapter.toJson(writer, value_.typeName)
        writer.name("typeRef")
        stringAdapter.toJson(writer, value_.typeRef)
        writer.name("outcomeRef")
        stringAdapter.toJson(writer, value_.outcomeRef)
        writer.name("meaningCode")
        stringAdapter.toJson(writer, value_.meaningCode)
        writer.name("result")
        stringAdapter.toJson(writer, value_.result)
        writer.name("eventLiveNow")
        booleanAdapter.toJson(writer, value_.eventLiveNow)
        writer.name("startDate")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("places")
        listOfIntAdapter.toJson(writer, value_.places)
        writer.name("runnerNumber")
        integerAdapter.toJson(writer, value_.runnerNumber)
        writer.name("accaLockInfo")
        accaLockInfoAdapter.toJson(writer, value_.accaLockInfo)
        writer.endObject()
    }

    /**
     * The builder capacity of 29 is the exact length of the result: 21 characters for the prefix,
     * 7 for Outcome and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Outcome")
        .append(')')
    }
}
