/*
 * Converts SpecialEventImage to and from a JSON object whose only known key is mobile, which maps
 * to the url property. Reading checks each name against the options table and skips any other
 * name. Writing always emits the mobile key through the same nullable String adapter.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SpecialEventImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpecialEventImage>() {
  /**
   * Index 0 in this table is the case matched in fromJson, so adding a name also needs a matching
   * case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile")

  private val urlAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "url")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SpecialEventImage").append(')')
  }

  override fun fromJson(reader: JsonReader): SpecialEventImage {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent or null mobile leaves url null. For example, {"mobile":"a","x":1} yields url
        // "a", and the x pair is skipped.
        0 -> url = urlAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SpecialEventImage(
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpecialEventImage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile")
    urlAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
