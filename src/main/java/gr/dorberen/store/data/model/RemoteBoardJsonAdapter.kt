/*
 * Converts a RemoteBoard to and from a JSON object, matching keys against a fixed name table and
 * passing each value to an adapter fetched once from Moshi at construction. Reading accepts keys
 * in any order, ignores unknown ones and leaves missing ones null, while writing always emits the
 * seven names in declaration order. Nested panels and extended betting go through their own
 * adapters, so the whole tree is decoded in one pass.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteBoardJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBoard>() {
    /**
     * Index order here must match the when branches in fromJson: reordering names without
     * renumbering the branches would route values into the wrong fields.
     */
    private val options =
        JsonReader.Options.of(
            "betType",
            "boardId",
            "systemId",
            "multipliers",
            "panels",
            "quickPick",
            "extendedBetting",
        )
    /**
     * One Int adapter serves betType, boardId, systemId and multipliers; the name passed is only
     * the first field that uses it.
     */
    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "betType")
    private val panelListAdapter =
        moshi.adapter<List<RemotePanel>>(
            Types.newParameterizedType(List::class.java, RemotePanel::class.java),
            emptySet(),
            "panels",
        )
    private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "quickPick")
    private val extendedAdapter =
        moshi.adapter<RemoteExtendedBetting?>(RemoteExtendedBetting::class.java, emptySet(), "extendedBetting")

    override fun fromJson(reader: JsonReader): RemoteBoard {
        var betType: Int? = null
        var boardId: Int? = null
        var systemId: Int? = null
        var multipliers: Int? = null
        var panels: List<RemotePanel>? = null
        var quickPick: Boolean? = null
        var extendedBetting: RemoteExtendedBetting? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"boardId":7,"x":1,"betType":2} this yields 1, then -1, then 0, giving betType
            // 2, boardId 7 and the rest null; a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> betType = intAdapter.fromJson(reader)
                1 -> boardId = intAdapter.fromJson(reader)
                2 -> systemId = intAdapter.fromJson(reader)
                3 -> multipliers = intAdapter.fromJson(reader)
                4 -> panels = panelListAdapter.fromJson(reader)
                5 -> quickPick = booleanAdapter.fromJson(reader)
                6 -> extendedBetting = extendedAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteBoard(betType, boardId, systemId, multipliers, panels, quickPick, extendedBetting)
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemoteBoard?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("betType")
        intAdapter.toJson(writer, value.betType)
        writer.name("boardId")
        intAdapter.toJson(writer, value.boardId)
        writer.name("systemId")
        intAdapter.toJson(writer, value.systemId)
        writer.name("multipliers")
        intAdapter.toJson(writer, value.multipliers)
        writer.name("panels")
        panelListAdapter.toJson(writer, value.panels)
        writer.name("quickPick")
        booleanAdapter.toJson(writer, value.quickPick)
        writer.name("extendedBetting")
        extendedAdapter.toJson(writer, value.extendedBetting)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteBoard)"
}
