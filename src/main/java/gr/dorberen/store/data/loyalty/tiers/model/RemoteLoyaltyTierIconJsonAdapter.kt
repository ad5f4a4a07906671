/*
 * Converts between RemoteLoyaltyTierIcon and a JSON object whose only known key is url. fromJson
 * skips any other key, and toJson writes only url. RemoteLoyaltyTierJsonAdapter uses this adapter
 * for both its icon and bg values.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteLoyaltyTierIconJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyTierIcon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun fromJson(reader: JsonReader): RemoteLoyaltyTierIcon {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "url". Any other name yields -1, and both that name and its value are skipped,
      // so an empty object produces an icon with a null url.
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
    return RemoteLoyaltyTierIcon(
        url = url,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyTierIcon?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  /**
   * The capacity 43 matches the result: 21 characters of prefix, 21 for the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RemoteLoyaltyTierIcon").append(')')
  }
}
