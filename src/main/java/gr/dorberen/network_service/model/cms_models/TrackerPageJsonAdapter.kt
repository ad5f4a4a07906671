/*
 * Converts between a JSON object with "match" and "stats" string arrays and TrackerPage. A single
 * list adapter, built once from a parameterized List<String> type, decodes and encodes both
 * arrays. Reading stores each array in a nullable local and builds TrackerPage only after
 * endObject, once both are known to be set. An empty array is accepted, but a JSON null or an
 * absent key is not.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TrackerPageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackerPage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("match", "stats")

    /**
     * Types.newParameterizedType keeps the String element type, which a plain List::class.java
     * lookup would lose.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.
            newParameterizedType(List::class.java, String::class.java), emptySet(), "match")

    override fun toString(): String = buildString(33) {append("GeneratedJsonAdapter(").append("TrackerPage").append(')')}

    override fun fromJson(reader: JsonReader): TrackerPage {
        var match: List<String>? = null
        var stats: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once with the reader's path; an absent key is caught
                // later by missingProperty.
                0 -> match = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("match",
                        "match", reader)
                1 -> stats = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stats",
                        "stats", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrackerPage(
            match = match ?: throw Util.missingProperty("match", "match", reader),
            stats = stats ?: throw Util.missingProperty("stats", "stats", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrackerPage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("match")
        listOfStringAdapter.toJson(writer, value_.match)
        writer.name("stats")
        listOfStringAdapter.toJson(writer, value_.stats)
        writer.endObject()
    }
}
