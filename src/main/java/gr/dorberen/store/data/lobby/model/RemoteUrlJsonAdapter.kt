/*
 * Maps a JSON object with a single "url" key to RemoteUrl and back. Any other key is skipped while
 * reading.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteUrlJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteUrl>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

  override fun fromJson(reader: JsonReader): RemoteUrl {
    // This stays null when the key is absent, so an empty object {} yields RemoteUrl(url = null).
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteUrl(
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteUrl?) {
    // A null RemoteUrl is rejected here. Callers that need null support wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the adapted type.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("RemoteUrl").append(')')
  }
}
