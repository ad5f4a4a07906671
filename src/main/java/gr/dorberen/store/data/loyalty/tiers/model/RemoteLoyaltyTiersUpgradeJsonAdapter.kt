/*
 * Maps a JSON object with a single weeks key to RemoteLoyaltyTiersUpgrade and back, using Moshi's
 * String adapter.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteLoyaltyTiersUpgradeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyTiersUpgrade>() {
  private val options: JsonReader.Options = JsonReader.Options.of("weeks")

  private val weeksAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "weeks")

  /**
   * The capacity of 47 matches the 21 + 25 + 1 characters of the built string.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(")
      append("RemoteLoyaltyTiersUpgrade")
      append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteLoyaltyTiersUpgrade {
    var weeks: String? = null
    reader.beginObject()
    // Loops until the object ends. A missing weeks key leaves weeks null, and a repeated one keeps
    // the last value read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> weeks = weeksAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyTiersUpgrade(
        weeks = weeks,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyTiersUpgrade?) {
    // Fails at once on a null value instead of writing JSON null. Callers that need nulls wrap
    // this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("weeks")
    weeksAdapter.toJson(writer, value_.weeks)
    writer.endObject()
  }
}
