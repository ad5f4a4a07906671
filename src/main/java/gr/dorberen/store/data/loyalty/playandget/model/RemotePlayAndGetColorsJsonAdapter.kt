/*
 * Converts RemotePlayAndGetColors to and from JSON. fromJson matches the keys "s", "e" and "text"
 * against options and routes each to one shared String adapter, skipping other keys. A key absent
 * from the object leaves its color null. toJson writes all three keys in that same order.
 */
package gr.dorberen.store.data.loyalty.playandget.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePlayAndGetColorsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePlayAndGetColors>() {
    /**
     * Indexes 0, 1 and 2 here map to colorStart, colorEnd and textColor in fromJson; reordering
     * this list swaps the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("s", "e", "text")

    /**
     * One adapter serves all three fields since they share a type; "colorStart" is only the field
     * name Moshi reports on lookup errors.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "colorStart")

    override fun fromJson(reader: JsonReader): RemotePlayAndGetColors {
        reader.beginObject()
        var colorStart: String? = null
        var colorEnd: String? = null
        var textColor: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> colorStart = stringAdapter.fromJson(reader)

                1 -> colorEnd = stringAdapter.fromJson(reader)

                2 -> textColor = stringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePlayAndGetColors(
            colorStart,
            colorEnd,
            textColor
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePlayAndGetColors?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("s")
        stringAdapter.toJson(writer, value.colorStart)
        writer.name("e")
        stringAdapter.toJson(writer, value.colorEnd)
        writer.name("text")
        stringAdapter.toJson(writer, value.textColor)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemotePlayAndGetColors)"
}
