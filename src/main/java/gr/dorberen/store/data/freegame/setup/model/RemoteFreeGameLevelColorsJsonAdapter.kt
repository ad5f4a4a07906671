/*
 * Converts RemoteFreeGameLevelColors to and from a JSON object with the keys default, highlight,
 * win and top_prize, using one shared colorAdapter for all four values. fromJson reads the members
 * in any order and then builds the object. toJson writes the four keys in a fixed order through
 * the same adapter.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameLevelColorsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFreeGameLevelColors>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson. Reordering
     * this list without renumbering the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("default", "highlight", "win",
        "top_prize")

    private val colorAdapter: JsonAdapter<RemoteFreeGameColor> =
        moshi.adapter(RemoteFreeGameColor::class.java, emptySet(), "default")

    override fun fromJson(reader: JsonReader): RemoteFreeGameLevelColors {
        var default: RemoteFreeGameColor? = null
        var highlight: RemoteFreeGameColor? = null
        var win: RemoteFreeGameColor? = null
        var topPrize: RemoteFreeGameColor? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key absent from the input leaves its field null. A repeated key overwrites the
            // earlier value: if "win" appears twice, the second object is kept.
            when (reader.selectName(options)) {
                0 -> default = colorAdapter.fromJson(reader)
                1 -> highlight = colorAdapter.fromJson(reader)
                2 -> win = colorAdapter.fromJson(reader)
                3 -> topPrize = colorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value unread, and the next pass of
                    // the loop would start on that value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameLevelColors(
            default,
            highlight,
            win,
            topPrize
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteFreeGameLevelColors?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default")
        colorAdapter.toJson(writer, value.default)
        writer.name("highlight")
        colorAdapter.toJson(writer, value.highlight)
        writer.name("win")
        colorAdapter.toJson(writer, value.win)
        writer.name("top_prize")
        colorAdapter.toJson(writer, value.topPrize)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RemoteFreeGameLevelColors").append(')')
    }
}
