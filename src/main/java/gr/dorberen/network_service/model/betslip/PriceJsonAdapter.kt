/*
 * Converts Price to and from JSON, reading decimal, numerator and denominator with String, Long
 * and Integer adapters. fromJson skips unknown keys, and any missing key leaves its property null,
 * so the constructor always receives all three arguments. toJson writes the three keys in a fixed
 * order.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PriceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Price>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("decimal", "numerator", "denominator")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "decimal")

    /**
     * The numerator uses a boxed Long adapter, so it accepts whole numbers beyond Int range, while
     * a denominator that large fails in the Integer adapter.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "numerator")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "denominator")

    override fun fromJson(reader: JsonReader): Price {
        var decimal: String? = null
        var numerator: Long? = null
        var denominator: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> decimal = stringAdapter.fromJson(reader)
                1 -> numerator = longAdapter.fromJson(reader)
                2 -> denominator = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace only after hasNext has reported that no keys
        // remain.
        reader.endObject()
        return Price(
            decimal = decimal,
            numerator = numerator,
            denominator = denominator
        )
    }

    /**
     * Writes all three keys in order; a null Price throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Price?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("decimal")
        stringAdapter.toJson(writer, value_.decimal)
        writer.name("numerator")
        longAdapter.toJson(writer, value_.numerator)
        writer.name("denominator")
        integerAdapter.toJson(writer, value_.denominator)
        writer.endObject()
    }

    /**
     * The capacity of 27 is 21 prefix characters, 5 for Price and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Price")
        .append(')')
    }
}
