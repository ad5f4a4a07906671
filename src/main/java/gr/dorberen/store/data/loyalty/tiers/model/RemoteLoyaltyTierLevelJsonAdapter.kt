/*
 * Converts between RemoteLoyaltyTierLevel and a JSON object with the keys euros and coins, reading
 * euros as a number and coins as text. fromJson leaves an absent key null and skips unknown keys.
 * toJson writes both keys in a fixed order.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteLoyaltyTierLevelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyTierLevel>() {
  /**
   * Index 0 maps to euros and index 1 to coins in fromJson, so the order of this list and the
   * branches must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("euros", "coins")

  /**
   * Using the boxed Float gives a nullable adapter, so a level without euros can still be
   * represented.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "euros")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "coins")

  override fun fromJson(reader: JsonReader): RemoteLoyaltyTierLevel {
    var euros: Float? = null
    var coins: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value. A name that is not listed returns -1 and is
        // left for skipName and skipValue to consume.
        0 -> euros = nullableFloatAdapter.fromJson(reader)
        1 -> coins = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyTierLevel(
        euros = euros,
        coins = coins,
    )
  }

  /**
   * A null level throws here, and the nullSafe wrapper is needed to write null.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyTierLevel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("euros")
    nullableFloatAdapter.toJson(writer, value_.euros)
    writer.name("coins")
    stringAdapter.toJson(writer, value_.coins)
    writer.endObject()
  }

  /**
   * The capacity 44 matches the result: 21 characters of prefix, 22 for the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RemoteLoyaltyTierLevel").append(')')
  }
}
