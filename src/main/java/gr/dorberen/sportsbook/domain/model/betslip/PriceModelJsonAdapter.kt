/*
 * Converts PriceModel to and from a JSON object whose keys are priceDecimal, priceNumerator and
 * priceDenominator. fromJson reads the keys in any order and records in a bit mask which ones
 * appeared. When all three appear, it calls the normal constructor. Otherwise it calls the
 * synthetic defaults constructor through reflection, so Kotlin fills in each missing property's
 * default. toJson always writes all three keys in one fixed order.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PriceModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PriceModel>() {
    /**
     * Key order sets the indexes selectName returns: 0 is decimal, 1 is numerator and 2 is
     * denominator, matching the mask bits cleared below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("priceDecimal", "priceNumerator", "priceDenominator")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "decimal")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "numerator")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "denominator")

    /**
     * Caches the reflective constructor after its first lookup; concurrent first calls may each
     * look it up, and either result serves.
     */
    @Volatile
    private var constructorRef: Constructor<PriceModel>? = null

    override fun fromJson(reader: JsonReader): PriceModel {
        var decimal: String? = null
        // Starts at 0 rather than null because this value is still passed to the primitive long
        // parameter when the key is absent, where the constructor ignores it in favour of the
        // default.
        var numerator: Long? = 0
        var denominator: Int? = 0
        // Each cleared bit marks a property that was present in the JSON
        var mask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped with their values, so extra JSON fields are
            // ignored.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present key with a JSON null throws instead of falling back to the
                    // default.
                    decimal = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decimal", "priceDecimal", reader)
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    numerator = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numerator", "priceNumerator", reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    denominator = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("denominator", "priceDenominator", reader)
                    mask = mask and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // Bits 0 to 2 are all cleared only when every key appeared: -1 with the low three bits
        // cleared is 0xfffffff8.
        if (mask == 0xfffffff8.toInt()) {
            return PriceModel(
                decimal = decimal as String,
                numerator = numerator!!,
                denominator = denominator!!,
            )
        }
        // Some properties are missing: use the synthetic constructor so their defaults apply
        val localConstructor: Constructor<PriceModel> =
            this.constructorRef ?: PriceModel::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The lookup asks for the three property types plus an int mask and the marker,
                // which is the shape of the synthetic defaults constructor.
                this.constructorRef = it
            }
        // Each set bit makes Kotlin use that property's default. For example, with only
        // priceDecimal present the mask is 0xfffffffe, so numerator and denominator both become 0.
        return localConstructor.newInstance(
            decimal,
            numerator,
            denominator,
            mask,
            null,
        )
    }

    /**
     * A null value throws; callers wanting null output must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PriceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priceDecimal")
        this.stringAdapter.toJson(writer, value.decimal)
        writer.name("priceNumerator")
        this.longAdapter.toJson(writer, value.numerator)
        writer.name("priceDenominator")
        this.intAdapter.toJson(writer, value.denominator)
        writer.endObject()
    }

    /**
     * The buffer of 32 fits the 30-character result without resizing.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PriceModel").append(')')
    }
}
