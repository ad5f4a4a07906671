/*
 * Maps RemoteExtendedBetting to and from JSON, sending the systems array through the RemoteSystems
 * list adapter and both Int arrays through one shared list adapter. When reading, unknown keys are
 * skipped and missing ones stay null; when writing, all three keys are always named in declaration
 * order.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteExtendedBettingJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteExtendedBetting>() {
    private val options =
        JsonReader.Options.of(
            "systems",
            "additionalRequested",
            "betTypes",
        )
    private val systemListAdapter =
        moshi.adapter<List<RemoteSystems>?>(
            Types.newParameterizedType(List::class.java, RemoteSystems::class.java),
            emptySet(),
            "systems",
        )
    /**
     * Also used for betTypes; the two arrays share one element type, so one adapter is enough for
     * both.
     */
    private val intListAdapter = moshi.adapter<List<Int>?>(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "additionalRequested",
    )

    override fun fromJson(reader: JsonReader): RemoteExtendedBetting {
        var systems: List<RemoteSystems>? = null
        var additionalRequested: List<Int>? = null
        var betTypes: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the order of the Options table; for example, "betTypes" is
            // index 2.
            when (reader.selectName(options)) {
                0 -> systems = systemListAdapter.fromJson(reader)
                1 -> additionalRequested = intListAdapter.fromJson(reader)
                2 -> betTypes = intListAdapter.fromJson(reader)
                -1 -> {
                    // The name must be skipped first because selectName leaves unmatched names
                    // unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteExtendedBetting(systems, additionalRequested, betTypes)
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteExtendedBetting?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("systems")
        systemListAdapter.toJson(writer, value.systems)
        writer.name("additionalRequested")
        intListAdapter.toJson(writer, value.additionalRequested)
        writer.name("betTypes")
        // An empty betTypes list is written as []; whether a null one appears depends on the
        // writer's serializeNulls setting.
        intListAdapter.toJson(writer, value.betTypes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteExtendedBetting)"
}
