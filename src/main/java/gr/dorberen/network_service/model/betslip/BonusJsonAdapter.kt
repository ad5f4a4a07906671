/*
 * Converts Bonus to and from JSON with Moshi. It reads the three known keys into locals, skips
 * unknown ones, and writes all three back in a fixed order.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BonusJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Bonus>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("limit", "type", "value")

    /**
     * Limit is converted through the same Moshi instance, so nested objects follow whatever
     * adapter that instance provides for Limit.
     */
    private val limitAdapter: JsonAdapter<Limit?> =
        moshi.adapter(Limit::class.java, emptySet(), "limit")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    /**
     * Bonus declares no defaults, so no presence mask is kept. A missing key leaves its local
     * null, and the primary constructor is called directly.
     */
    override fun fromJson(reader: JsonReader): Bonus {
        var limit: Limit? = null
        var type: String? = null
        var value: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> limit = limitAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                // The boxed Double keeps a JSON null representable.
                2 -> value = nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return Bonus(limit, type, value)
    }

    override fun toJson(writer: JsonWriter, value: Bonus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("limit")
        limitAdapter.toJson(writer, value.limit)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    /**
     * Capacity 27 equals the length of GeneratedJsonAdapter(Bonus).
     */
    override fun toString(): String =
        StringBuilder(27).apply {
            append("GeneratedJsonAdapter(")
            append("Bonus")
            append(')')
        }.toString()
}
