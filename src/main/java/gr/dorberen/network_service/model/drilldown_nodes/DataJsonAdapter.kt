/*
 * Reads and writes Data as a JSON object whose only known key is drilldownNodes, and passes the
 * list to a Moshi adapter for List<DrilldownNode>. That adapter in turn converts each element.
 * fromJson and toJson each handle exactly one object, from beginObject to endObject.
 */
package gr.dorberen.network_service.model.drilldown_nodes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("drilldownNodes")

    private val nullableListOfDrilldownNodeAdapter: JsonAdapter<List<DrilldownNode>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DrilldownNode::class.java), emptySet(),
            "drilldownNodes")

    override fun toString(): String = "GeneratedJsonAdapter(Data)"

    override fun fromJson(reader: JsonReader): Data {
        reader.beginObject()
        // Stays null when the key is absent, so a missing list and an explicit JSON null give the
        // same Data.
        var drilldownNodes: List<DrilldownNode>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> drilldownNodes = nullableListOfDrilldownNodeAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 for a name other than drilldownNodes, so the name and
                    // its whole value are skipped and extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Data(
            drilldownNodes = drilldownNodes
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        // A null Data is rejected here, so nullable values can only be written through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("drilldownNodes")
        nullableListOfDrilldownNodeAdapter.toJson(writer, value_.drilldownNodes)
        writer.endObject()
    }
}
