/*
 * Converts RemoteFreeGameImages to and from a JSON object whose four members are each decoded by a
 * single RemoteFreeGameImage adapter obtained from Moshi. Reading loops over names until the
 * object ends, matching them against a fixed option list. It discards unknown names and leaves
 * absent ones null. Writing emits bg, cashout, claim and message in that order.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameImagesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameImages>() {
  /**
   * Position in this list is the index selectName returns, so reordering it means renumbering the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bg", "cashout", "claim",
      "message")

  private val imageAdapter: JsonAdapter<RemoteFreeGameImage> =
      moshi.adapter(RemoteFreeGameImage::class.java, emptySet(), "bg")

  override fun fromJson(reader: JsonReader): RemoteFreeGameImages {
    var bg: RemoteFreeGameImage? = null
    var cashout: RemoteFreeGameImage? = null
    var claim: RemoteFreeGameImage? = null
    var message: RemoteFreeGameImage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, and the last branch skips that name along
      // with its value.
      when (reader.selectName(options)) {
        0 -> bg = imageAdapter.fromJson(reader)
        1 -> cashout = imageAdapter.fromJson(reader)
        2 -> claim = imageAdapter.fromJson(reader)
        3 -> message = imageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameImages(
        bg = bg,
        cashout = cashout,
        claim = claim,
        message = message,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameImages?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bg")
    imageAdapter.toJson(writer, value_.bg)
    writer.name("cashout")
    imageAdapter.toJson(writer, value_.cashout)
    writer.name("claim")
    imageAdapter.toJson(writer, value_.claim)
    writer.name("message")
    imageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteFreeGameImages").append(')')
  }
}
