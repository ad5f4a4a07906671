/*
 * Maps RemoteLoyaltyColors to and from a JSON object with the keys bg_1, bg_2 and bg_3. fromJson
 * fills three locals through one string adapter and never throws for a missing key, since every
 * property is nullable. toJson writes the three keys back in the same order.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("KotlinConstantConditions")
internal class RemoteLoyaltyColorsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLoyaltyColors>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("bg_1", "bg_2", "bg_3")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "backgroundColor1")

  override fun fromJson(reader: JsonReader): RemoteLoyaltyColors {
    var backgroundColor1: String? = null
    var backgroundColor2: String? = null
    var backgroundColor3: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The branch index follows the options table: 0 is bg_1, 1 is bg_2 and 2 is bg_3. A repeated
      // key keeps its last value.
      when (reader.selectName(options)) {
        0 -> backgroundColor1 = stringAdapter.fromJson(reader)
        1 -> backgroundColor2 = stringAdapter.fromJson(reader)
        2 -> backgroundColor3 = stringAdapter.fromJson(reader)
        -1 -> {
          // Keys outside the table are skipped together with their values, so a nested object
          // under an unknown key is consumed whole.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its color null.
    return RemoteLoyaltyColors(backgroundColor1, backgroundColor2, backgroundColor3)
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyColors?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bg_1")
    stringAdapter.toJson(writer, value_.backgroundColor1)
    writer.name("bg_2")
    stringAdapter.toJson(writer, value_.backgroundColor2)
    writer.name("bg_3")
    stringAdapter.toJson(writer, value_.backgroundColor3)
    writer.endObject()
  }

  /**
   * The 22 extra characters are the fixed prefix and the closing parenthesis around the class
   * name.
   */
  override fun toString(): String = buildString(
    (22 + "RemoteLoyaltyColors".length)
  ) {
    append("GeneratedJsonAdapter(").append("RemoteLoyaltyColors")
      .append(')')
  }
}
