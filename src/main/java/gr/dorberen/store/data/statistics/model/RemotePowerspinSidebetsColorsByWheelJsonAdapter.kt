/*
 * Maps RemotePowerspinSidebetsColorsByWheel to and from a JSON object whose "w1", "w2" and "w3"
 * keys each carry a RemotePowerspinColorStatisticsResponse. All three go through a single nested
 * adapter. fromJson loops until the object has no more names, then closes it and builds the result
 * with named arguments. toJson writes the keys in w1, w2, w3 order, whatever order they arrived
 * in.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinSidebetsColorsByWheelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinSidebetsColorsByWheel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("w1", "w2", "w3")
    private val nullableColorResponseAdapter: JsonAdapter<RemotePowerspinColorStatisticsResponse?> =
        moshi.adapter(RemotePowerspinColorStatisticsResponse::class.java, emptySet(), "w1")

    override fun fromJson(reader: JsonReader): RemotePowerspinSidebetsColorsByWheel {
        reader.beginObject()
        var w1: RemotePowerspinColorStatisticsResponse? = null
        var w2: RemotePowerspinColorStatisticsResponse? = null
        var w3: RemotePowerspinColorStatisticsResponse? = null
        while (reader.hasNext()) {
            // Keys may come in any order: for input with "w3" before "w1", slot 2 is filled and
            // then slot 0, and w2 stays null.
            when (reader.selectName(this.options)) {
                0 -> {
                    w1 = nullableColorResponseAdapter.fromJson(reader)
                }
                1 -> {
                    w2 = nullableColorResponseAdapter.fromJson(reader)
                }
                2 -> {
                    w3 = nullableColorResponseAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinSidebetsColorsByWheel(
            w1 = w1,
            w2 = w2,
            w3 = w3,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemotePowerspinSidebetsColorsByWheel?,
    ) {
        // Only a null value itself is rejected here; null wheel fields are handed to the nested
        // adapter as they are.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("w1")
        nullableColorResponseAdapter.toJson(writer, value_.w1)
        writer.name("w2")
        nullableColorResponseAdapter.toJson(writer, value_.w2)
        writer.name("w3")
        nullableColorResponseAdapter.toJson(writer, value_.w3)
        writer.endObject()
    }

    /**
     * 58 = 21 + 36 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(")
        append("RemotePowerspinSidebetsColorsByWheel")
        append(')')
    }
}
