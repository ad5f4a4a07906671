/*
 * Reads and writes SearchApiRequest as a one-key JSON object and requires "query" to be both
 * present and non-null. Reading fills a nullable local first and checks it only after the object
 * ends, so key order and extra keys do not matter.
 */
package gr.dorberen.network_service.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchApiRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SearchApiRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("query")

    private val queryAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "query"
        )

    override fun fromJson(reader: JsonReader): SearchApiRequest {
        var query: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null, as in {"query": null}, throws at once through
                    // unexpectedNull.
                    query = queryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "query",
                                "query",
                                reader
                            )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, as in {}, missingProperty throws here. A repeated key simply
        // overwrites the earlier value.
        return SearchApiRequest(
                query = query ?: throw Util.missingProperty("query", "query",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchApiRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        queryAdapter.toJson(writer, value_.query)
        writer.endObject()
    }

    /**
     * 38 = 21 prefix characters + 16 for "SearchApiRequest" + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SearchApiRequest")
                .append(')')
    }
}
