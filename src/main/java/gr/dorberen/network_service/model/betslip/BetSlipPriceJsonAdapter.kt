/*
 * Converts BetSlipPrice to and from JSON with Moshi. fromJson reads each known key into a local
 * and clears one bit of a mask for each key it sees; it skips unknown keys. If all nine keys
 * appeared, it builds the object through the primary constructor. Otherwise it uses the Kotlin
 * default-arguments constructor, which it looks up by reflection and caches. toJson writes the
 * nine fields in a fixed order.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BetSlipPriceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BetSlipPrice>() {
    /**
     * The key order here fixes the indices that selectName returns, and these must match the when
     * branches and the mask bits: index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("american", "decimal", "denominator", "handicapSortRef", "handicapHigh", "handicapLow", "numerator", "priceTypeRef", "winPlaceRef")

    /**
     * One adapter serves all seven String fields; Moshi uses the field name passed here only in
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "american")

    /**
     * The boxed Integer type lets a JSON null decode to null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "denominator")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "numerator")

    /**
     * Cached reflective constructor. It is volatile so other threads see it once it is set, and a
     * race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BetSlipPrice>? = null

    override fun fromJson(reader: JsonReader): BetSlipPrice {
        var american: String? = null
        var decimal: String? = null
        var denominator: Int? = null
        var handicapSortRef: String? = null
        var handicapHigh: String? = null
        var handicapLow: String? = null
        var numerator: Long? = null
        var priceTypeRef: String? = null
        var winPlaceRef: String? = null

        // All bits start set; a set bit means the key was missing and its parameter must take its
        // default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its value, so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    american = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit marks the key as present even when its JSON value was null.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    decimal = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    denominator = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    handicapSortRef = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    handicapHigh = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    handicapLow = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    numerator = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    priceTypeRef = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    winPlaceRef = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()

        // -0x200 is -1 with the nine low bits cleared, meaning every key was seen. For example, an
        // object with only american and decimal leaves mask = -1 and 0x1.inv() and 0x2.inv() = -4,
        // so the else branch runs.
        return if (mask == -0x200) {
            BetSlipPrice(
                american,
                decimal,
                denominator,
                handicapSortRef,
                handicapHigh,
                handicapLow,
                numerator,
                priceTypeRef,
                winPlaceRef,
            )
        } else {
            // The synthetic constructor takes the nine values, then the Int mask, then a marker.
            // Its parameter types must match the property types exactly, or the lookup throws
            // NoSuchMethodException.
            val localConstructor =
                constructorRef
                    ?: BetSlipPrice::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Long::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }

            // Passing mask makes Kotlin substitute the declared default, which is null here, for
            // each missing key; the marker argument is null.
            localConstructor.newInstance(
                american,
                decimal,
                denominator,
                handicapSortRef,
                handicapHigh,
                handicapLow,
                numerator,
                priceTypeRef,
                winPlaceRef,
                mask,
                null,
            )
        }
    }

    /**
     * Writes all nine names in declaration order. Whether null values appear in the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: BetSlipPrice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("american")
        nullableStringAdapter.toJson(writer, value.american)
        writer.name("decimal")
        nullableStringAdapter.toJson(writer, value.decimal)
        writer.name("denominator")
        nullableIntAdapter.toJson(writer, value.denominator)
        writer.name("handicapSortRef")
        nullableStringAdapter.toJson(writer, value.handicapSortRef)
        writer.name("handicapHigh")
        nullableStringAdapter.toJson(writer, value.handicapHigh)
        writer.name("handicapLow")
        nullableStringAdapter.toJson(writer, value.handicapLow)
        writer.name("numerator")
        nullableLongAdapter.toJson(writer, value.numerator)
        writer.name("priceTypeRef")
        nullableStringAdapter.toJson(writer, value.priceTypeRef)
        writer.name("winPlaceRef")
        nullableStringAdapter.toJson(writer, value.winPlaceRef)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of the resulting string.
     */
    override fun toString(): String =
        StringBuilder(34).apply {
            append("GeneratedJsonAdapter(")
            append("BetSlipPrice")
            append(')')
        }.toString()
}
