/*
 * Maps RemoteFreeGameLobbyTemplate to and from a JSON object with the keys "imgs" and "colors",
 * passing each value to a nested adapter taken from the Moshi instance. fromJson gathers the
 * values into locals and builds the object only after the closing brace has been read. toJson
 * writes both keys in a fixed order.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameLobbyTemplateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameLobbyTemplate>() {
  /**
   * The order here sets the indices used in fromJson: 0 is "imgs", which is stored as images, and
   * 1 is "colors".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imgs", "colors")

  private val imagesAdapter: JsonAdapter<RemoteFreeGameLobbyImages?> =
    moshi.adapter(RemoteFreeGameLobbyImages::class.java, emptySet(), "images")

  private val colorsAdapter: JsonAdapter<RemoteFreeGameLobbyButtonColors?> =
    moshi.adapter(RemoteFreeGameLobbyButtonColors::class.java, emptySet(), "colors")

  override fun fromJson(reader: JsonReader): RemoteFreeGameLobbyTemplate {
    var images: RemoteFreeGameLobbyImages? = null
    var colors: RemoteFreeGameLobbyButtonColors? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> images = imagesAdapter.fromJson(reader)
        1 -> colors = colorsAdapter.fromJson(reader)
        else -> {
          // An unmatched name returns -1 and is left unread, so the name is skipped before its
          // value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameLobbyTemplate(
      images = images,
      colors = colors,
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteFreeGameLobbyTemplate?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("imgs")
    imagesAdapter.toJson(writer, value.images)
    writer.name("colors")
    colorsAdapter.toJson(writer, value.colors)
    writer.endObject()
  }

  /**
   * The capacity of 49 is the 21 prefix characters, plus 27 for the type name, plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(")
    append("RemoteFreeGameLobbyTemplate")
    append(')')
  }
}
