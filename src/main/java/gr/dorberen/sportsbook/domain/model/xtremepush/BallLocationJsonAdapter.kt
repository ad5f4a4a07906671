/*
 * Converts BallLocation to and from JSON with Moshi. The key table and the shared Int and String
 * adapters are built once and reused on every call. fromJson fills locals as keys arrive in any
 * order and builds the object at the end, so absent keys stay null. toJson writes the four keys in
 * a fixed order and throws on a null value unless the adapter is wrapped with nullSafe.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BallLocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BallLocation>() {
    /**
     * selectName returns a matched key's position in this list, so the when branches in fromJson
     * must use the same indices; for example y is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order", "x", "y", "qualifier")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "order")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "qualifier")
    override fun fromJson(reader: JsonReader): BallLocation {
        var order: Int? = null
        var x: Int? = null
        var y: Int? = null
        var qualifier: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> order = nullableIntAdapter.fromJson(reader)
                1 -> x = nullableIntAdapter.fromJson(reader)
                2 -> y = nullableIntAdapter.fromJson(reader)
                3 -> qualifier = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BallLocation(
            order = order,
            x = x,
            y = y,
            qualifier = qualifier,
        )
    }

    override fun toJson(writer: JsonWriter, value_: BallLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        nullableIntAdapter.toJson(writer, value_.order)
        writer.name("x")
        nullableIntAdapter.toJson(writer, value_.x)
        writer.name("y")
        nullableIntAdapter.toJson(writer, value_.y)
        writer.name("qualifier")
        nullableStringAdapter.toJson(writer, value_.qualifier)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the label: 21 prefix characters, 12 for BallLocation and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BallLocation").append(')')
    }
}
