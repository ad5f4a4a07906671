/*
 * Converts RemoteFreeGameConfiguration to and from a JSON object. It hands colors and images to
 * nested adapters fetched once from Moshi. Reading accepts the two names in any order and ignores
 * others. Writing always emits colors then imgs.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameConfigurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameConfiguration>() {
  /**
   * Uses the wire name imgs, not the property name, so index 1 maps to images.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("colors", "imgs")

  private val colorsAdapter: JsonAdapter<RemoteFreeGameColors> =
      moshi.adapter(RemoteFreeGameColors::class.java, emptySet(), "colors")

  private val imagesAdapter: JsonAdapter<RemoteFreeGameImages> =
      moshi.adapter(RemoteFreeGameImages::class.java, emptySet(), "images")

  override fun fromJson(reader: JsonReader): RemoteFreeGameConfiguration {
    var colors: RemoteFreeGameColors? = null
    var images: RemoteFreeGameImages? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> colors = colorsAdapter.fromJson(reader)
        1 -> images = imagesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards a whole nested value, so unknown objects or arrays do not derail
          // the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameConfiguration(
        colors = colors,
        images = images,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameConfiguration?): Unit {
    // Null is rejected here, so callers that need null output must wrap the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("colors")
    colorsAdapter.toJson(writer, value_.colors)
    writer.name("imgs")
    imagesAdapter.toJson(writer, value_.images)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RemoteFreeGameConfiguration").append(')')
  }
}
