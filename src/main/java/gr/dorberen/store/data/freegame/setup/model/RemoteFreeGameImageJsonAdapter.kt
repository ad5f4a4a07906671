/*
 * Reads and writes RemoteFreeGameImage as a JSON object with name and url strings. One String
 * adapter from Moshi handles both. fromJson tolerates missing, reordered or unknown names, and
 * toJson writes both names in a fixed order.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameImageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameImage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

  /**
   * Serves both name and url, even though it is requested with the name label.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): RemoteFreeGameImage {
    var name: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
        1 -> url = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields absent from the input stay null, and for a key seen twice the later value wins.
    return RemoteFreeGameImage(
        name = name,
        url = url,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameImage?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RemoteFreeGameImage").append(')')
  }
}
