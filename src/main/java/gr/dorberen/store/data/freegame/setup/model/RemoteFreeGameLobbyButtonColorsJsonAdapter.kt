/*
 * Serializes RemoteFreeGameLobbyButtonColors as a JSON object with the single member button, whose
 * value goes through Moshi's RemoteFreeGameColor adapter in both directions. Reading tolerates
 * extra members and a missing button, but writing needs a non-null instance.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameLobbyButtonColorsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFreeGameLobbyButtonColors>() {
    private val options: JsonReader.Options = JsonReader.Options.of("button")

    private val colorAdapter: JsonAdapter<RemoteFreeGameColor> =
        moshi.adapter(RemoteFreeGameColor::class.java, emptySet(), "button")

    override fun fromJson(reader: JsonReader): RemoteFreeGameLobbyButtonColors {
        var button: RemoteFreeGameColor? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // When button repeats, each occurrence is parsed and the last one replaces the
                // earlier result.
                0 -> button = colorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the caller's reader is left just past this
        // object.
        reader.endObject()
        return RemoteFreeGameLobbyButtonColors(
            button
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteFreeGameLobbyButtonColors?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key written must equal the options entry so that the output reads back into the same
        // field.
        writer.name("button")
        colorAdapter.toJson(writer, value.button)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("RemoteFreeGameLobbyButtonColors").append(')')
    }
}
