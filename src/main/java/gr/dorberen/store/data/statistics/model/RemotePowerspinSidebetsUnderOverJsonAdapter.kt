/*
 * Reads and writes RemotePowerspinSidebetsUnderOver as a JSON object with a delay and an
 * occurrence number, using one nullable Long adapter from Moshi for both keys in either direction.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinSidebetsUnderOverJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinSidebetsUnderOver>() {
    /**
     * Positions in this list are the numbers matched in fromJson: delay is 0, occurrence is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("delay", "occurrence")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "delay")

    /**
     * 54 equals the result length: 21 for the prefix, 32 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("RemotePowerspinSidebetsUnderOver").append(')') 
    }

    override fun fromJson(reader: JsonReader): RemotePowerspinSidebetsUnderOver {
        var delay: Long? = null
        var occurrence: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> delay = longAdapter.fromJson(reader)
                1 -> occurrence = longAdapter.fromJson(reader)
                -1 -> {
                	// Unknown keys are passed over whole, name and value, so extra fields in the
                	// input do not stop parsing.
                	reader.skipName()
                	reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinSidebetsUnderOver(
            delay = delay,
            occurrence = occurrence,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePowerspinSidebetsUnderOver?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written on every call, delay first, whatever their values.
        writer.beginObject()
        writer.name("delay")
        longAdapter.toJson(writer, value.delay)
        writer.name("occurrence")
        longAdapter.toJson(writer, value.occurrence)
        writer.endObject()
    }
}
