/*
 * Reads and writes two-key RemotePanel JSON objects, passing the Int and the Int array to adapters
 * looked up from Moshi once per adapter instance.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemotePanelJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePanel>() {
    private val options = JsonReader.Options.of("requested", "selection")
    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "requested")
    private val intListAdapter = moshi.adapter<List<Int>?>(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "selection",
    )

    /**
     * For {"selection":[3,9],"requested":2} the keys arrive out of order yet map by index, giving
     * RemotePanel(2, [3, 9]); with {} both fields stay null.
     */
    override fun fromJson(reader: JsonReader): RemotePanel {
        var requested: Int? = null
        var selection: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requested = intAdapter.fromJson(reader)
                1 -> selection = intListAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePanel(requested, selection)
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemotePanel?,
    ) {
        // Throws rather than writing a JSON null, so callers with a possibly null panel must wrap
        // this adapter in nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requested")
        intAdapter.toJson(writer, value.requested)
        writer.name("selection")
        intListAdapter.toJson(writer, value.selection)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemotePanel)"
}
