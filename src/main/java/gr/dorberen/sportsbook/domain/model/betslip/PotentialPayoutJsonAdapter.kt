/*
 * Converts between a JSON object and PotentialPayout in both directions. fromJson reads up to six
 * optional string keys, clears one mask bit for each key seen, and then uses either the plain
 * constructor, when all six arrived, or a cached reflective constructor that applies defaults to
 * the missing ones. toJson always writes all six keys.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PotentialPayoutJsonAdapter(moshi: Moshi) :
    JsonAdapter<PotentialPayout>() {
    private val options: JsonReader.Options = JsonReader.Options.of("potentialPayoutTotalWinnings",
        "potentialPayoutNetReturns", "potentialPayoutWinPlaceOverrideRef", "potentialPayoutValue",
        "potentialPayoutType", "tax")

    /**
     * One nullable adapter serves all six properties, so an explicit JSON null is accepted for any
     * key and never throws.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "totalWinnings")

    @Volatile
    private var constructorRef: Constructor<PotentialPayout>? = null

    override fun fromJson(reader: JsonReader): PotentialPayout {
        var totalWinnings: String? = null
        var netReturns: String? = null
        var winPlaceOverrideRef: String? = null
        var value: String? = null
        var type: String? = null
        var tax: String? = null
        // Each cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    totalWinnings = stringAdapter.fromJson(reader)
                    // Bit n matches options position n; for example, JSON holding only tax clears
                    // bit 5 and leaves mask0 at 0xffffffdf, which sends construction down the
                    // reflective path.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    netReturns = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    winPlaceOverrideRef = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    value = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    type = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    tax = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used.
        if (mask0 == 0xffffffc0.toInt()) {
            return PotentialPayout(totalWinnings, netReturns, winPlaceOverrideRef, value, type, tax)
        }
        // Six String parameters in property order, then the int mask and the default-constructor
        // marker; the result is cached in constructorRef after the first lookup.
        val localConstructor: Constructor<PotentialPayout> = this.constructorRef
                ?: PotentialPayout::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits in mask0 make the constructor use the defaults for the missing properties; the
        // final null fills the marker parameter.
        return localConstructor.newInstance(
                totalWinnings,
                netReturns,
                winPlaceOverrideRef,
                value,
                type,
                tax,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PotentialPayout?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed to the writer as null, so whether their keys appear depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("potentialPayoutTotalWinnings")
        stringAdapter.toJson(writer, value_.totalWinnings)
        writer.name("potentialPayoutNetReturns")
        stringAdapter.toJson(writer, value_.netReturns)
        writer.name("potentialPayoutWinPlaceOverrideRef")
        stringAdapter.toJson(writer, value_.winPlaceOverrideRef)
        writer.name("potentialPayoutValue")
        stringAdapter.toJson(writer, value_.value)
        writer.name("potentialPayoutType")
        stringAdapter.toJson(writer, value_.type)
        writer.name("tax")
        stringAdapter.toJson(writer, value_.tax)
        writer.endObject()
    }

    /**
     * 37 is the exact result length: 21 characters for GeneratedJsonAdapter and its parenthesis,
     * 15 for PotentialPayout and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PotentialPayout").append(')')
    }
}
