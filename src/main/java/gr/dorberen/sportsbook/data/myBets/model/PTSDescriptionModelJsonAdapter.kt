/*
 * Reads and writes PTSDescriptionModel as a JSON object with the keys "bets" and "selections".
 * Each list is handled by its own Moshi adapter, looked up once when the adapter is built. Reading
 * accepts the keys in any order and skips unknown ones. Writing always emits both keys in a fixed
 * order.
 */
package gr.dorberen.sportsbook.data.myBets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PTSDescriptionModelJsonAdapter(moshi: Moshi) : JsonAdapter<PTSDescriptionModel>() {

    /**
     * The order of these names sets the indexes 0 and 1 that fromJson switches on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bets", "selections")

    private val betsAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "bets"
        )

    private val selectionsAdapter: JsonAdapter<List<Selection>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Selection::class.java),
            emptySet(),
            "selections"
        )

    override fun fromJson(reader: JsonReader): PTSDescriptionModel {
        // A key absent from the input leaves its field null, and the model is still built.
        var bets: List<String>? = null
        var selections: List<Selection>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options. Both the name and its value are then
            // skipped, so extra fields do not break parsing.
            when (reader.selectName(options)) {
                0 -> bets = betsAdapter.fromJson(reader)
                1 -> selections = selectionsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PTSDescriptionModel(bets, selections)
    }

    override fun toJson(writer: JsonWriter, value: PTSDescriptionModel?) {
        // A null model is refused. Callers that need to write null must use the nullSafe wrapper,
        // as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Both names are written even when a list is null. What is then written is left to the
        // list adapter.
        writer.name("bets")
        betsAdapter.toJson(writer, value.bets)

        writer.name("selections")
        selectionsAdapter.toJson(writer, value.selections)

        writer.endObject()
    }

    override fun toString(): String {
        val name = "PTSDescriptionModel"
        val capacity = 41
        return StringBuilder(capacity).append("GeneratedJsonAdapter(").append(name).append(')')
            .toString()
    }
}
