/*
 * Reads and writes RemotePowerspinSidebetsSymbolByWheel as a JSON object keyed w1, w2 and w3. All
 * three keys hold the same nested type, so a single adapter obtained from the Moshi instance at
 * construction handles every wheel in both directions.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePowerspinSidebetsSymbolByWheelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePowerspinSidebetsSymbolByWheel>() {
    /**
     * The list position is the branch number in fromJson: w1 is 0, w2 is 1, w3 is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("w1", "w2", "w3")

    private val remotePowerspinSidebetsSymbolBooleanWheelAdapter:
            JsonAdapter<RemotePowerspinSidebetsSymbolBooleanWheel?> =
            moshi.adapter(RemotePowerspinSidebetsSymbolBooleanWheel::class.java, emptySet(), "w1")

    /**
     * 58 is the exact result length: a 21-character prefix, the 36-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("RemotePowerspinSidebetsSymbolByWheel").append(')') 
    }

    override fun fromJson(reader: JsonReader): RemotePowerspinSidebetsSymbolByWheel {
        // A wheel missing from the input stays null in the result; if a key such as w2 appears
        // twice, the second value wins.
        var w1: RemotePowerspinSidebetsSymbolBooleanWheel? = null
        var w2: RemotePowerspinSidebetsSymbolBooleanWheel? = null
        var w3: RemotePowerspinSidebetsSymbolBooleanWheel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> w1 = remotePowerspinSidebetsSymbolBooleanWheelAdapter.fromJson(reader)
                1 -> w2 = remotePowerspinSidebetsSymbolBooleanWheelAdapter.fromJson(reader)
                2 -> w3 = remotePowerspinSidebetsSymbolBooleanWheelAdapter.fromJson(reader)
                -1 -> {
                	// For any other key selectName returns -1 without consuming it, so both the
                	// name and its value must be skipped.
                	reader.skipName()
                	reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePowerspinSidebetsSymbolByWheel(
            w1 = w1,
            w2 = w2,
            w3 = w3,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemotePowerspinSidebetsSymbolByWheel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every wheel key is written on each call, in w1, w2, w3 order, even when its value is
        // null.
        writer.beginObject()
        writer.name("w1")
        remotePowerspinSidebetsSymbolBooleanWheelAdapter.toJson(writer, value.w1)
        writer.name("w2")
        remotePowerspinSidebetsSymbolBooleanWheelAdapter.toJson(writer, value.w2)
        writer.name("w3")
        remotePowerspinSidebetsSymbolBooleanWheelAdapter.toJson(writer, value.w3)
        writer.endObject()
    }
}
