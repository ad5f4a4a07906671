/*
 * Reads and writes RemotePowerspinSidebetsSymbolWheel as a JSON object of two numbers, delay and
 * occurrence, both handled by one nullable Long adapter taken from Moshi at construction.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinSidebetsSymbolWheelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinSidebetsSymbolWheel>() {
    /**
     * delay maps to branch 0 and occurrence to branch 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("delay", "occurrence")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "delay")

    /**
     * 56 is the exact result length: 21 prefix characters, 34 of class name and one parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("RemotePowerspinSidebetsSymbolWheel").append(')') 
    }

    override fun fromJson(reader: JsonReader): RemotePowerspinSidebetsSymbolWheel {
        // A missing number stays null rather than defaulting to zero; a repeated key keeps its
        // last value.
        var delay: Long? = null
        var occurrence: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> delay = longAdapter.fromJson(reader)
                1 -> occurrence = longAdapter.fromJson(reader)
                -1 -> {
                	reader.skipName()
                	reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinSidebetsSymbolWheel(
            delay = delay,
            occurrence = occurrence,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePowerspinSidebetsSymbolWheel?) {
        // Writing a null wheel object throws; callers needing null output wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("delay")
        longAdapter.toJson(writer, value.delay)
        writer.name("occurrence")
        longAdapter.toJson(writer, value.occurrence)
        writer.endObject()
    }
}
