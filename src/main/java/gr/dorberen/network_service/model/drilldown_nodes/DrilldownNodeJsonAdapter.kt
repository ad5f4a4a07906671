/*
 * Converts a DrilldownNode to and from a JSON object field by field. Strings, the event-count
 * list, the integer order and the child list each go to an adapter that is taken from Moshi once,
 * at construction. Because children are again DrilldownNodes, parsing and writing recurse through
 * the child-list adapter, one level per depth of nesting. Every property is nullable, so absent or
 * null keys never cause a failure.
 */
package gr.dorberen.network_service.model.drilldown_nodes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DrilldownNodeJsonAdapter(moshi: Moshi) : JsonAdapter<DrilldownNode>() {

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * must follow this exact order, and inserting a key shifts every later index.
     */
    private val options = JsonReader.Options.of(
        "id",
        "refRecordId",
        "eventCounts",
        "name",
        "displayOrder",
        "parentDrilldownNodeId",
        "drilldownNodes"
    )

    /**
     * This one nullable string adapter serves id, refRecordId, name and parentDrilldownNodeId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )

    private val nullableListOfEventCountAdapter: JsonAdapter<List<EventCount>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, EventCount::class.java), emptySet(),
        "eventCounts"
    )

    /**
     * javaObjectType requests the boxed Integer, so a JSON null reads as null instead of failing
     * as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "displayOrder"
    )

    private val nullableListOfDrilldownNodeAdapter: JsonAdapter<List<DrilldownNode>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DrilldownNode::class.java), emptySet(),
        "drilldownNodes"
    )

    override fun toString(): String = "GeneratedJsonAdapter(DrilldownNode)"

    override fun fromJson(reader: JsonReader): DrilldownNode {
        reader.beginObject()
        var id: String? = null
        var refRecordId: String? = null
        var eventCounts: List<EventCount>? = null
        var name: String? = null
        var displayOrder: Int? = null
        var parentDrilldownNodeId: String? = null
        var drilldownNodes: List<DrilldownNode>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> refRecordId = nullableStringAdapter.fromJson(reader)
                2 -> eventCounts = nullableListOfEventCountAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> displayOrder = nullableIntAdapter.fromJson(reader)
                5 -> parentDrilldownNodeId = nullableStringAdapter.fromJson(reader)
                6 -> drilldownNodes = nullableListOfDrilldownNodeAdapter.fromJson(reader)
                -1 -> {
                    // The name is unknown, so it and its whole value, even a nested object, are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Keys that never appeared stay null. For example, {"id":"a"} yields a node whose other
        // six properties are all null.
        return DrilldownNode(
            id = id,
            refRecordId = refRecordId,
            eventCounts = eventCounts,
            name = name,
            displayOrder = displayOrder,
            parentDrilldownNodeId = parentDrilldownNodeId,
            drilldownNodes = drilldownNodes
        )
    }

    override fun toJson(writer: JsonWriter, value_: DrilldownNode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written every time, null ones included, and whether the nulls reach
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("refRecordId")
        nullableStringAdapter.toJson(writer, value_.refRecordId)
        writer.name("eventCounts")
        nullableListOfEventCountAdapter.toJson(writer, value_.eventCounts)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("displayOrder")
        nullableIntAdapter.toJson(writer, value_.displayOrder)
        writer.name("parentDrilldownNodeId")
        nullableStringAdapter.toJson(writer, value_.parentDrilldownNodeId)
        writer.name("drilldownNodes")
        nullableListOfDrilldownNodeAdapter.toJson(writer, value_.drilldownNodes)
        writer.endObject()
    }
}
