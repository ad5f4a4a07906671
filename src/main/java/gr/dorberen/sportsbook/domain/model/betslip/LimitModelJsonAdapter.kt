/*
 * Converts LimitModel to and from a JSON object with six "limit"-prefixed keys. fromJson reads the
 * keys in any order and skips unknown ones. It rejects explicit nulls and records in a bit mask
 * which keys it saw. When every key is present it calls the constructor directly; otherwise it
 * passes the mask to a defaults constructor found by reflection and cached in constructorRef.
 * toJson writes the same six keys, so its output reads back through the direct path.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LimitModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LimitModel>() {

    /**
     * The position of each key here is the index selectName returns, so indexes 0 to 5 must stay
     * in step with the when branches in fromJson and with the bit each branch clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "limitMaxPercentageValue",
            "limitMinPercentageValue",
            "limitMaximumLegs",
            "limitMinimumLegs",
            "limitMaximumAmount",
            "limitMinimumLegPrice",
        )

    /**
     * One adapter serves all four string properties; the last argument only names a property for
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "maxPercentageValue"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "maximumAmount"
    )

    private val priceModelAdapter: JsonAdapter<PriceModel> = moshi.adapter(
        PriceModel::class.java,
        emptySet(),
        "minimumLegPrice"
    )

    @Volatile
    private var constructorRef: Constructor<LimitModel>? = null

    override fun fromJson(reader: JsonReader): LimitModel? {
        var maxPercentageValue: String? = null
        var minPercentageValue: String? = null
        var maximumLegs: String? = null
        var minimumLegs: String? = null
        var maximumAmount: Int? = 0
        var minimumLegPrice: PriceModel? = null

        reader.beginObject()
        // Starts with every bit set, and each key read clears its own bit, bit 0 for index 0 up to
        // bit 5 for index 5; a bit still set in the low six means that key never appeared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and value are consumed together so the reader stays on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    maxPercentageValue = stringAdapter.fromJson(reader)
                    // An explicit JSON null is an error even though a missing key is accepted,
                    // because only absence leaves the bit set for a default.
                    if (maxPercentageValue == null) {
                        throw Util.unexpectedNull("maxPercentageValue", "limitMaxPercentageValue", reader)
                    }
                    mask = mask and (0x01u).inv().toInt()
                }

                1 -> {
                    minPercentageValue = stringAdapter.fromJson(reader)
                    if (minPercentageValue == null) {
                        throw Util.unexpectedNull("minPercentageValue", "limitMinPercentageValue", reader)
                    }
                    mask = mask and (0x02u).inv().toInt()
                }

                2 -> {
                    maximumLegs = stringAdapter.fromJson(reader)
                    if (maximumLegs == null) {
                        throw Util.unexpectedNull("maximumLegs", "limitMaximumLegs", reader)
                    }
                    // Clears bit 2: reading only this key turns -1 into 0xFFFFFFFB, which fails
                    // the all-present check below and takes the reflective path.
                    mask = mask and (0x04u).inv().toInt()
                }

                3 -> {
                    minimumLegs = stringAdapter.fromJson(reader)
                    if (minimumLegs == null) {
                        throw Util.unexpectedNull("minimumLegs", "limitMinimumLegs", reader)
                    }
                    mask = mask and (0x08u).inv().toInt()
                }

                4 -> {
                    maximumAmount = intAdapter.fromJson(reader)
                    if (maximumAmount == null) {
                        throw Util.unexpectedNull("maximumAmount", "limitMaximumAmount", reader)
                    }
                    mask = mask and (0x10u).inv().toInt()
                }

                5 -> {
                    minimumLegPrice = priceModelAdapter.fromJson(reader)
                    if (minimumLegPrice == null) {
                        throw Util.unexpectedNull("minimumLegPrice", "limitMinimumLegPrice", reader)
                    }
                    mask = mask and (0x20u).inv().toInt()
                }

                else -> {}
            }
        }
        reader.endObject()

        // All six properties present: call the primary constructor directly
        return if (mask == 0xFFFFFFC0.toInt()) {
            // Reached only when mask is exactly 0xFFFFFFC0, with the low six bits cleared, so each
            // !! applies to a value the loop set and null-checked.
            LimitModel(
                maxPercentageValue!!,
                minPercentageValue!!,
                maximumLegs!!,
                minimumLegs!!,
                maximumAmount!!,
                minimumLegPrice!!
            )
        } else {
            // Missing properties fall back to the synthetic defaults constructor
            val constructor = constructorRef ?: LimitModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                PriceModel::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

            // The mask is passed as Kotlin's defaults bit set. Each parameter whose bit is still
            // set takes LimitModel's declared default, and the value given for it is ignored. The
            // trailing null fills the marker parameter.
            constructor.newInstance(
                maxPercentageValue,
                minPercentageValue,
                maximumLegs,
                minimumLegs,
                maximumAmount,
                minimumLegPrice,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LimitModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // These key names match options, so fromJson reads this output with every bit cleared.
        writer.beginObject()

        writer.name("limitMaxPercentageValue")
        stringAdapter.toJson(writer, value.maxPercentageValue)

        writer.name("limitMinPercentageValue")
        stringAdapter.toJson(writer, value.minPercentageValue)

        writer.name("limitMaximumLegs")
        stringAdapter.toJson(writer, value.maximumLegs)

        writer.name("limitMinimumLegs")
        stringAdapter.toJson(writer, value.minimumLegs)

        writer.name("limitMaximumAmount")
        intAdapter.toJson(writer, value.maximumAmount)

        writer.name("limitMinimumLegPrice")
        priceModelAdapter.toJson(writer, value.minimumLegPrice)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(32)
            .append("GeneratedJsonAdapter(")
            .append("LimitModel")
            .append(')')
            .toString()
    }
}
