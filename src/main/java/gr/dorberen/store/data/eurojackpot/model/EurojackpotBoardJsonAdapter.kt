/*
 * Reads and writes EurojackpotBoard as a JSON object, passing each field to an adapter that is
 * fetched once from the Moshi instance at construction. fromJson collects fields into nullable
 * locals while it scans the names in any order. It builds the board only after the object closes,
 * so checks for absent required fields happen at the end. toJson writes the five keys in a fixed
 * order, and the panels list goes through Moshi's list adapter, which uses whichever
 * EurojackpotPanel adapter is registered.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [EurojackpotBoard]. A missing `boardId` falls back to its default of 1;
 * the other non-null properties are required and null/missing values surface as the usual
 * Moshi unexpected-null / missing-property errors.
 */
class EurojackpotBoardJsonAdapter(moshi: Moshi) : JsonAdapter<EurojackpotBoard>() {
    /**
     * selectName returns an index into this list, so cases 0 to 4 in fromJson must follow this
     * exact name order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("boardId", "betType", "multipliers", "panels", "systemId")
    /**
     * This single primitive Int adapter is shared by boardId, betType and multipliers.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "boardId",
    )
    private val panelsAdapter = moshi.adapter<List<EurojackpotPanel>>(
        Types.newParameterizedType(List::class.java, EurojackpotPanel::class.java),
        emptySet(),
        "panels",
    )
    /**
     * Uses the boxed Integer type, so a JSON null reads as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "systemId",
    )

    override fun fromJson(reader: JsonReader): EurojackpotBoard {
        // Null means "not seen yet". If a key appears twice, the last value wins: "betType":2
        // followed by "betType":3 yields 3.
        var boardId: Int? = null
        var betType: Int? = null
        var multipliers: Int? = null
        var panels: List<EurojackpotPanel>? = null
        var systemId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a field fails here at once, with the reader's path. An
                // absent field is reported only after the loop.
                0 -> boardId =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "boardId",
                        "boardId",
                        reader,
                    )
                1 -> betType =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "betType",
                        "betType",
                        reader,
                    )
                2 -> multipliers =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "multipliers",
                        "multipliers",
                        reader,
                    )
                3 -> panels =
                    panelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "panels",
                        "panels",
                        reader,
                    )
                // An explicit null and an absent key are not told apart: both leave systemId null.
                4 -> systemId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the loop would read that
                    // value as the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"betType":1,"multipliers":2,"panels":[]} builds a board with boardId 1 and
        // systemId null. Leaving out panels throws a missing-property error here instead.
        return EurojackpotBoard(
            boardId = boardId ?: 1,
            betType = betType ?: throw Util.missingProperty("betType", "betType", reader),
            multipliers = multipliers ?: throw Util.missingProperty("multipliers", "multipliers", reader),
            panels = panels ?: throw Util.missingProperty("panels", "panels", reader),
            systemId = systemId,
        )
    }

    override fun toJson(writer: JsonWriter, value_: EurojackpotBoard?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("boardId")
        intAdapter.toJson(writer, value_.boardId)
        writer.name("betType")
        intAdapter.toJson(writer, value_.betType)
        writer.name("multipliers")
        intAdapter.toJson(writer, value_.multipliers)
        writer.name("panels")
        panelsAdapter.toJson(writer, value_.panels)
        // When the writer's serializeNulls setting is off, a null systemId drops this key from the
        // output.
        writer.name("systemId")
        nullableIntAdapter.toJson(writer, value_.systemId)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EurojackpotBoard").append(')')
    }
}
