/*
 * Converts KinoWager to and from JSON. Each element of the boards array goes to the adapter Moshi
 * returns for KinoBoard, and the participatingDraws object goes to the one for KinoDraws. Both
 * keys are required and non-null, and unknown keys are skipped. toJson writes boards first, then
 * participatingDraws.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class KinoWagerJsonAdapter(moshi: Moshi) : JsonAdapter<KinoWager>() {

    private val options: JsonReader.Options = JsonReader.Options.of("boards", "participatingDraws")
    /**
     * The list adapter is built from a parameterized type so that Moshi applies the KinoBoard
     * adapter to every element.
     */
    private val boardsAdapter: JsonAdapter<List<KinoBoard>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, KinoBoard::class.java),
        emptySet(),
        "boards"
    )
    private val participatingDrawsAdapter: JsonAdapter<KinoDraws> = moshi.adapter(KinoDraws::class.java, emptySet(), "participatingDraws")

    override fun fromJson(reader: JsonReader): KinoWager {
        var boards: List<KinoBoard>? = null
        var participatingDraws: KinoDraws? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    boards = boardsAdapter.fromJson(reader)
                    // An empty boards array is accepted; only a JSON null is rejected here.
                    if (boards == null) throw Util.unexpectedNull("boards", "boards", reader)
                }
                1 -> {
                    participatingDraws = participatingDrawsAdapter.fromJson(reader)
                    // A failure inside a nested board or draws object propagates out of this call
                    // unchanged.
                    if (participatingDraws == null) throw Util.unexpectedNull("participatingDraws", "participatingDraws", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Neither property has a default, so no mask or reflective constructor is needed and the
        // constructor is called directly.
        return KinoWager(
            boards = boards ?: throw Util.missingProperty("boards", "boards", reader),
            participatingDraws = participatingDraws ?: throw Util.missingProperty("participatingDraws", "participatingDraws", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: KinoWager?) {
        // Nulls are refused here; wrap the adapter with nullSafe() to allow them.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("boards")
        boardsAdapter.toJson(writer, value.boards)
        writer.name("participatingDraws")
        participatingDrawsAdapter.toJson(writer, value.participatingDraws)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("KinoWager").append(')') }
}
