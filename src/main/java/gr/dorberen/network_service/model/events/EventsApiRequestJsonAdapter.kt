/*
 * Converts EventsApiRequest to and from a JSON object whose query key is required. fromJson holds
 * query as nullable while scanning and checks at the end that it was seen. This lets it tell a
 * JSON null apart from a missing key. toJson writes the single key.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


class EventsApiRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventsApiRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("query")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "query",
        )

    override fun fromJson(reader: JsonReader): EventsApiRequest {
        reader.beginObject()
        var query: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once: {"query": null} throws, naming query
                // and the reader's path.
                0 ->
                    query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "query",
                        "query",
                        reader,
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EventsApiRequest(
            query = query ?: throw Util.missingProperty("query", "query", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EventsApiRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value.query)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("EventsApiRequest").append(')')
        }
}
