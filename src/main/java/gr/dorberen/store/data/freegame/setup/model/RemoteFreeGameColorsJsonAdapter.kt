/*
 * Reads and writes RemoteFreeGameColors as a JSON object. Each nested value goes to an adapter
 * obtained from Moshi when this adapter is constructed. fromJson walks the object's names in any
 * order, fills nullable locals, skips unknown names and then builds the result. toJson writes all
 * three names in a fixed order. One tint adapter serves both message and toolbar.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameColorsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameColors>() {
  /**
   * Index order here must match the when branches in fromJson: button is 0, message 1, toolbar 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("button", "message", "toolbar")

  private val buttonAdapter: JsonAdapter<RemoteFreeGameButton> =
      moshi.adapter(RemoteFreeGameButton::class.java, emptySet(), "button")

  /**
   * Shared by message and toolbar, since both hold the same type.
   */
  private val tintAdapter: JsonAdapter<RemoteFreeGameTint> =
      moshi.adapter(RemoteFreeGameTint::class.java, emptySet(), "message")

  override fun fromJson(reader: JsonReader): RemoteFreeGameColors {
    var button: RemoteFreeGameButton? = null
    var message: RemoteFreeGameTint? = null
    var toolbar: RemoteFreeGameTint? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> button = buttonAdapter.fromJson(reader)
        1 -> message = tintAdapter.fromJson(reader)
        2 -> toolbar = tintAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name that never appeared leaves its field null, and a repeated name keeps the last value
    // read.
    return RemoteFreeGameColors(
        button = button,
        message = message,
        toolbar = toolbar,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameColors?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("button")
    buttonAdapter.toJson(writer, value_.button)
    writer.name("message")
    tintAdapter.toJson(writer, value_.message)
    writer.name("toolbar")
    tintAdapter.toJson(writer, value_.toolbar)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteFreeGameColors").append(')')
  }
}
