/*
 * Reads and writes DrilldownNodesApiRequest as a JSON object with a single query key. Unlike the
 * other adapters, it enforces the property's non-null type while parsing.
 */
package gr.dorberen.network_service.model.drilldown_nodes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DrilldownNodesApiRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DrilldownNodesApiRequest>() {

    private val options =
        JsonReader.Options.of("query")

    /**
     * The adapter's value can still come back null for JSON null, which is why fromJson checks its
     * result.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "query")

    override fun toString(): String = "GeneratedJsonAdapter(DrilldownNodesApiRequest)"

    override fun fromJson(reader: JsonReader): DrilldownNodesApiRequest {
        reader.beginObject()
        var query: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "query": null throws at once, naming the property and the reader's
                // path.
                0 -> query = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("query", "query", reader)
                -1 -> {
                    // Any other name is dropped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A body without a query key reaches here with query still null and throws
        // missingProperty. For example, {} fails, while {"query":"x"} builds the request.
        return DrilldownNodesApiRequest(
            query = query
                ?: throw Util.missingProperty("query", "query", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DrilldownNodesApiRequest?) {
        // A null request is refused, and writing one requires wrapping with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.endObject()
    }
}
