/*
 * Reads and writes a Paths value as a JSON object with one required string field, path. fromJson
 * walks the object's names against options, hands the value to pathAdapter, and builds Paths only
 * after endObject. A missing or null path therefore fails the whole read. toJson emits the same
 * one-key shape.
 */
package gr.dorberen.network_common.interceptors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PathsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Paths>() {
    /**
     * selectName returns 0 for "path" and -1 for any other name; the branches in fromJson use
     * these numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("path")

    private val pathAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(),
            "path"
        )

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(")
        append("Paths")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Paths {
        var path: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "path" key overwrites the earlier value, so the last one wins.
                0 -> path = pathAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("path", "path", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Paths(
            path = path ?: throw Util.missingProperty("path", "path", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Paths?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("path")
        pathAdapter.toJson(writer, value.path)
        writer.endObject()
    }
}
