/*
 * Converts RemoteFreeGameLobbyImages to and from JSON, using one shared RemoteFreeGameImage
 * adapter for all four members. fromJson maps the short keys hlogo and bg to horizontalLogo and
 * background by their position in options. toJson writes those same short keys, so a round trip
 * keeps the JSON names.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameLobbyImagesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteFreeGameLobbyImages>() {
    /**
     * The index order here is logo 0, hlogo 1, history 2 and bg 3, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("logo", "hlogo", "history",
        "bg")

    private val imageAdapter: JsonAdapter<RemoteFreeGameImage> =
        moshi.adapter(RemoteFreeGameImage::class.java, emptySet(), "logo")

    override fun fromJson(reader: JsonReader): RemoteFreeGameLobbyImages {
        var logo: RemoteFreeGameImage? = null
        var horizontalLogo: RemoteFreeGameImage? = null
        var history: RemoteFreeGameImage? = null
        var background: RemoteFreeGameImage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"bg":{...},"logo":{...}}, selectName returns 3 and then 0, so input order does
            // not matter. Only logo and background get set, and the rest stay null.
            when (reader.selectName(options)) {
                0 -> logo = imageAdapter.fromJson(reader)
                1 -> horizontalLogo = imageAdapter.fromJson(reader)
                2 -> history = imageAdapter.fromJson(reader)
                3 -> background = imageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed so that the next pass of the loop starts at a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteFreeGameLobbyImages(
            logo,
            horizontalLogo,
            history,
            background
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteFreeGameLobbyImages?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logo")
        imageAdapter.toJson(writer, value.logo)
        writer.name("hlogo")
        imageAdapter.toJson(writer, value.horizontalLogo)
        writer.name("history")
        imageAdapter.toJson(writer, value.history)
        writer.name("bg")
        imageAdapter.toJson(writer, value.background)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RemoteFreeGameLobbyImages").append(')')
    }
}
