/*
 * Reads and writes RemoteFreeGameTint as a JSON object with the keys tint and color. Both keys go
 * through one String adapter obtained from Moshi at construction.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameTintJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameTint>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tint", "color")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "tint")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteFreeGameTint" + ")"

  override fun fromJson(reader: JsonReader): RemoteFreeGameTint {
    var tint: String? = null
    var color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // By options order, 0 is tint and 1 is color. Other keys are skipped along with their
      // values, and an absent key leaves its field null.
      when (reader.selectName(options)) {
        0 -> tint = stringAdapter.fromJson(reader)
        1 -> color = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameTint(
        tint = tint,
        color = color
    )
  }

  /**
   * A null tint throws here. Otherwise both names are emitted in the order tint, then color, with
   * each value passed to the String adapter.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameTint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tint")
    stringAdapter.toJson(writer, value_.tint)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.endObject()
  }
}
