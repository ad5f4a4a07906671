/*
 * Reads and writes RemotePowerspinSidebetsSymbolBooleanWheel as a JSON object with the keys
 * symbolTrue and symbolFalse. Both keys hold the same nested type, so one adapter taken from Moshi
 * at construction handles each of them when reading and when writing.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinSidebetsSymbolBooleanWheelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinSidebetsSymbolBooleanWheel>() {
    /**
     * Index 0 is symbolTrue and 1 is symbolFalse; the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("symbolTrue", "symbolFalse")

    private val remotePowerspinSidebetsSymbolWheelAdapter:
            JsonAdapter<RemotePowerspinSidebetsSymbolWheel?> =
            moshi.adapter(RemotePowerspinSidebetsSymbolWheel::class.java, emptySet(), "symbolTrue")

    /**
     * 63 is the exact result length: 21 prefix characters, 41 for the class name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("RemotePowerspinSidebetsSymbolBooleanWheel").append(')') 
    }

    override fun fromJson(reader: JsonReader): RemotePowerspinSidebetsSymbolBooleanWheel {
        // Absent keys leave their local null, and a later duplicate key overwrites an earlier one;
        // unknown keys are skipped name first, then value.
        var symbolTrue: RemotePowerspinSidebetsSymbolWheel? = null
        var symbolFalse: RemotePowerspinSidebetsSymbolWheel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> symbolTrue = remotePowerspinSidebetsSymbolWheelAdapter.fromJson(reader)
                1 -> symbolFalse = remotePowerspinSidebetsSymbolWheelAdapter.fromJson(reader)
                -1 -> {
                	reader.skipName()
                	reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinSidebetsSymbolBooleanWheel(
            symbolTrue = symbolTrue,
            symbolFalse = symbolFalse,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePowerspinSidebetsSymbolBooleanWheel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("symbolTrue")
        remotePowerspinSidebetsSymbolWheelAdapter.toJson(writer, value.symbolTrue)
        writer.name("symbolFalse")
        remotePowerspinSidebetsSymbolWheelAdapter.toJson(writer, value.symbolFalse)
        writer.endObject()
    }
}
