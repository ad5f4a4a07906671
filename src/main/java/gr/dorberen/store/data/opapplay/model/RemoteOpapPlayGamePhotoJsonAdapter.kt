/*
 * Converts a single {"url": ...} object to and from RemoteOpapPlayGamePhoto. fromJson keeps only
 * the "url" value and skips any other key, and an absent url gives a photo whose url is null.
 * toJson always writes the one "url" key.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * NOTE: THIS FILE IS AUTO GENERATED
 *
 * Source: gr.dorberen.store.data.opapplay.model.RemoteOpapPlayGamePhoto
 */
public class RemoteOpapPlayGamePhotoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayGamePhoto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun fromJson(reader: JsonReader): RemoteOpapPlayGamePhoto {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = urlAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unmatched name and its entire value, so extra keys in a photo entry are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayGamePhoto(
        url = url
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteOpapPlayGamePhoto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    urlAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  /**
   * The capacity of 45 matches the result's length: 21 for the prefix, 23 for the class name and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayGamePhoto").append(')') }
}
