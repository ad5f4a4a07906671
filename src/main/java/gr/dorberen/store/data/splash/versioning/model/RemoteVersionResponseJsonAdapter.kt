/*
 * Converts RemoteVersionResponse to and from JSON for Moshi, mapping key "u" to updateType and
 * "url" to url. fromJson walks the object's names once and hands each one to its field's adapter.
 * It builds the object only after endObject, so a missing key leaves that field null. toJson
 * always names both keys and passes each field, null or not, to its adapter.
 */
package gr.dorberen.store.data.splash.versioning.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
internal class RemoteVersionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteVersionResponse>() {
  /**
   * Index order here drives the when branches in fromJson: 0 is "u" and 1 is "url".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("u", "url")
  private val updateTypeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      setOf(), "updateType")
  private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "url")

  @Suppress("UnusedEquals")
  override fun fromJson(reader: JsonReader): RemoteVersionResponse {
    var updateType: kotlin.Int? = null
    var url: kotlin.String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          updateType = updateTypeAdapter.fromJson(reader)
        }
        1 -> {
          url = urlAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next name, so
          // extra server fields are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteVersionResponse(
      updateType = updateType,
      url = url
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteVersionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("u")
    updateTypeAdapter.toJson(writer, value_.updateType)
    writer.name("url")
    urlAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "RemoteVersionResponse" + ")"
  }
}
