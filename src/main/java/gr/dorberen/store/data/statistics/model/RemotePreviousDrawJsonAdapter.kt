/*
 * Maps RemotePreviousDraw to and from a JSON object keyed drawTime, oddEven and winCol. fromJson
 * fills one nullable local per key, skips unknown keys, leaves absent keys null, and then builds
 * the draw. toJson writes all three keys in that order.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePreviousDrawJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePreviousDraw>() {
    private val options: JsonReader.Options = JsonReader.Options.of("drawTime", "oddEven", "winCol")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "drawTime")

    /**
     * This adapter is created under the name oddEven but is also used for winCol, since both
     * fields are Long? with no qualifiers.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "oddEven")

    /**
     * 40 = 21 characters for the prefix, 18 for RemotePreviousDraw and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RemotePreviousDraw").append(')')
    }

    override fun fromJson(reader: JsonReader): RemotePreviousDraw {
        var localdrawTime: String? = null
        var localoddEven: Long? = null
        var localwinCol: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> localdrawTime = nullableStringAdapter.fromJson(reader)
                1 -> localoddEven = nullableLongAdapter.fromJson(reader)
                // winCol reuses the oddEven adapter; for a body such as
                // {"drawTime":"x","winCol":3} the result has oddEven null and winCol 3.
                2 -> localwinCol = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognised key makes selectName return -1; skipping the name and then
                    // the value moves the reader to the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePreviousDraw(
            drawTime = localdrawTime,
            oddEven = localoddEven,
            winCol = localwinCol
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePreviousDraw?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("drawTime")
        nullableStringAdapter.toJson(writer, value_.drawTime)
        writer.name("oddEven")
        nullableLongAdapter.toJson(writer, value_.oddEven)
        writer.name("winCol")
        nullableLongAdapter.toJson(writer, value_.winCol)
        writer.endObject()
    }
}
