/*
 * Maps SpecialEvent.Banner to and from a JSON object that holds only imageURL. Its value is itself
 * an object read by the Title adapter, not a plain string. Both directions pass that single field
 * through titleAdapter, and fromJson ignores other keys.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SpecialEvent_BannerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpecialEvent.Banner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("imageURL")

  private val titleAdapter: JsonAdapter<SpecialEvent.Title?> =
      moshi.adapter<SpecialEvent.Title?>(SpecialEvent.Title::class.java, emptySet(), "imageURL")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SpecialEvent.Banner").append(')')
  }

  override fun fromJson(reader: JsonReader): SpecialEvent.Banner {
    var imageURL: SpecialEvent.Title? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or null imageURL leaves the banner's imageURL null, so {} still produces a
        // Banner.
        0 -> imageURL = titleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SpecialEvent.Banner(
        imageURL = imageURL
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpecialEvent.Banner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when imageURL is null, and the null is passed to titleAdapter.
    writer.name("imageURL")
    titleAdapter.toJson(writer, value_.imageURL)
    writer.endObject()
  }
}
