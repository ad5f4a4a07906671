/*
 * Maps RemoteFreeGameLevelTemplate to and from a JSON object whose only known member is colors.
 * Reading and writing that member is handed to the adapter that Moshi supplies for
 * RemoteFreeGameLevelColors, so the nested color fields are handled there, not here.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameLevelTemplateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFreeGameLevelTemplate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("colors")

    private val colorsAdapter: JsonAdapter<RemoteFreeGameLevelColors> =
        moshi.adapter(RemoteFreeGameLevelColors::class.java, emptySet(), "colors")

    override fun fromJson(reader: JsonReader): RemoteFreeGameLevelTemplate {
        var colors: RemoteFreeGameLevelColors? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Any other key falls to -1 and is discarded, because selectName matches names
                // exactly. A misspelled "colors" is one such key, and if no exact match appears,
                // colors stays null.
                0 -> colors = colorsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameLevelTemplate(
            colors
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteFreeGameLevelTemplate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // colors is written even when it is null, and how that null is rendered is left to
        // colorsAdapter.
        writer.beginObject()
        writer.name("colors")
        colorsAdapter.toJson(writer, value.colors)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RemoteFreeGameLevelTemplate").append(')')
    }
}
