/*
 * Parses and writes DrilldownNodesApiResponse as an object with one data key, and delegates the
 * nested object to the Data adapter. Only data is read or written here, so nothing inherited from
 * ApiResponse2 is filled or emitted by this adapter.
 */
package gr.dorberen.network_service.model.drilldown_nodes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DrilldownNodesApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DrilldownNodesApiResponse>() {

    private val options = JsonReader.Options.of("data")

    private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java, emptySet(),
        "data")

    override fun toString(): String = "GeneratedJsonAdapter(DrilldownNodesApiResponse)"

    override fun fromJson(reader: JsonReader): DrilldownNodesApiResponse {
        reader.beginObject()
        var data: Data? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableDataAdapter.fromJson(reader)
                -1 -> {
                    // Keys other than data are skipped with their values, so they are lost on
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A response lacking data, or with data null, yields a response whose data is null.
        return DrilldownNodesApiResponse(
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: DrilldownNodesApiResponse?) {
        // A null response throws, so callers must use nullSafe() to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
