/*
 * Converts RemotePowerspinSidebetsColorsWheel to and from a JSON object with numeric "delay" and
 * "occurrence" fields. Both fields are read and written through one adapter for boxed Long. A key
 * that is absent leaves its field null, and an unknown key is skipped.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinSidebetsColorsWheelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinSidebetsColorsWheel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("delay", "occurrence")
    /**
     * javaObjectType selects java.lang.Long rather than the primitive long, so the adapter's type
     * can hold null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "delay")

    override fun fromJson(reader: JsonReader): RemotePowerspinSidebetsColorsWheel {
        reader.beginObject()
        var delay: Long? = null
        var occurrence: Long? = null
        while (reader.hasNext()) {
            // Index 0 is delay and index 1 is occurrence, matching the order of the options.
            when (reader.selectName(this.options)) {
                0 -> {
                    delay = nullableLongAdapter.fromJson(reader)
                }
                1 -> {
                    occurrence = nullableLongAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinSidebetsColorsWheel(
            delay = delay,
            occurrence = occurrence,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemotePowerspinSidebetsColorsWheel?,
    ) {
        // Writing needs a non-null instance; after that both keys are always written, delay first.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("delay")
        nullableLongAdapter.toJson(writer, value_.delay)
        writer.name("occurrence")
        nullableLongAdapter.toJson(writer, value_.occurrence)
        writer.endObject()
    }

    /**
     * 56 = 21 + 34 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(")
        append("RemotePowerspinSidebetsColorsWheel")
        append(')')
    }
}
