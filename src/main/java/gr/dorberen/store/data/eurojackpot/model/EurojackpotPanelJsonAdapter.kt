/*
 * Converts EurojackpotPanel to and from a JSON object through three field adapters fetched once
 * from Moshi. fromJson accepts keys in any order, skips unknown ones and lets a repeated key
 * overwrite its earlier value. After the object closes, it fills in defaults for keys that were
 * absent. toJson writes all three keys, since none of them is nullable.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [EurojackpotPanel]; missing properties fall back to the declared defaults
 * (`requested = 1`, `selection = emptyList()`, `quickPick = false`).
 */
class EurojackpotPanelJsonAdapter(moshi: Moshi) : JsonAdapter<EurojackpotPanel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("requested", "selection", "quickPick")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "requested",
    )
    /**
     * Built from a parameterized List of boxed Integer, so Moshi supplies a collection adapter for
     * the selection array.
     */
    private val selectionAdapter = moshi.adapter<List<Int>>(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "selection",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "quickPick",
    )

    override fun fromJson(reader: JsonReader): EurojackpotPanel {
        // Null means the key has not appeared yet; after the loop, a null picks the default.
        var requested: Int? = null
        var selection: List<Int>? = null
        var quickPick: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present-but-null value is an error even though absence is allowed:
                // "quickPick":null throws, while leaving out quickPick gives false.
                0 -> requested =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requested",
                        "requested",
                        reader,
                    )
                1 -> selection =
                    selectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "selection",
                        "selection",
                        reader,
                    )
                2 -> quickPick =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "quickPick",
                        "quickPick",
                        reader,
                    )
                -1 -> {
                    // An unknown key is consumed as a name and then a value, so the loop stays
                    // aligned on names.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"selection":[3,7]} yields requested 1, selection [3, 7] and quickPick
        // false.
        return EurojackpotPanel(
            requested = requested ?: 1,
            selection = selection ?: emptyList(),
            quickPick = quickPick ?: false,
        )
    }

    override fun toJson(writer: JsonWriter, value_: EurojackpotPanel?) {
        // This adapter rejects null input itself; writing a nullable panel needs nullSafe()
        // wrapped around it.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("requested")
        intAdapter.toJson(writer, value_.requested)
        writer.name("selection")
        selectionAdapter.toJson(writer, value_.selection)
        writer.name("quickPick")
        booleanAdapter.toJson(writer, value_.quickPick)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EurojackpotPanel").append(')')
    }
}
