/*
 * Reads and writes KinoExtendedBetting as an object holding one additionalRequested list of
 * integers. fromJson keeps only that key, ignores others, and requires it to be present and
 * non-null. toJson writes the list through the same list adapter used for reading.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class KinoExtendedBettingJsonAdapter(moshi: Moshi) : JsonAdapter<KinoExtendedBetting>() {

    private val options: JsonReader.Options = JsonReader.Options.of("additionalRequested")
    /**
     * The element type is the boxed Integer class, because a parameterized List needs an object
     * type argument.
     */
    private val additionalRequestedAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "additionalRequested"
    )

    override fun fromJson(reader: JsonReader): KinoExtendedBetting {
        var additionalRequested: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    additionalRequested = additionalRequestedAdapter.fromJson(reader)
                    // A null list is rejected, while an empty array passes and yields an empty
                    // list.
                    if (additionalRequested == null) throw Util.unexpectedNull("additionalRequested", "additionalRequested", reader)
                }
                -1 -> {
                    // Unrecognised keys and their values are consumed so the reader stays
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Unlike KinoBoard's extendedBetting, which may be absent, this property has no default,
        // so leaving it out throws.
        return KinoExtendedBetting(
            additionalRequested = additionalRequested ?: throw Util.missingProperty("additionalRequested", "additionalRequested", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: KinoExtendedBetting?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("additionalRequested")
        additionalRequestedAdapter.toJson(writer, value.additionalRequested)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("KinoExtendedBetting").append(')') }
}
