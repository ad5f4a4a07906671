/*
 * Converts Promo objects to and from a JSON object keyed description, img, title and url, using
 * one String adapter from Moshi for all four values. fromJson collects the values in locals while
 * walking the object and builds the Promo at the end. toJson writes the same four keys in a fixed
 * order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PromoJsonAdapter(moshi: Moshi) : JsonAdapter<Promo>() {
  /**
   * The order here sets the indices that selectName returns in fromJson: description is 0 and url
   * is 3. Reordering this list means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "img", "title",
      "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(),
      "description")

  /**
   * A key that never appears leaves its local null, so no key is required. A key seen twice keeps
   * the last value read.
   */
  public override fun fromJson(reader: JsonReader): Promo? {
    var description: String? = null
    var img: String? = null
    var title: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = stringAdapter.fromJson(reader)
        1 -> img = stringAdapter.fromJson(reader)
        2 -> title = stringAdapter.fromJson(reader)
        3 -> url = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Promo(
        description = description,
        img = img,
        title = title,
        url = url
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Promo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("img")
    stringAdapter.toJson(writer, value_.img)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Promo").append(')')
  }
}
