/*
 * Converts RemoteOpapPlayJackpotHistoryItemAward to and from a JSON object keyed city, region,
 * amount and timestamp. Every property is nullable with no default. fromJson fills local variables
 * while scanning the keys in any order and passes them straight to the constructor. An absent key
 * and a JSON null both leave a property null, and unknown keys are skipped.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayJackpotHistoryItemAwardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteOpapPlayJackpotHistoryItemAward>() {
  private val options: JsonReader.Options = JsonReader.Options.of("city", "region", "amount",
      "timestamp")

  /**
   * Used for both city and region.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "city")

  /**
   * Boxed Long, so a JSON null decodes to null. Used for both amount and timestamp.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "amount")

  override fun fromJson(reader: JsonReader): RemoteOpapPlayJackpotHistoryItemAward {
    var city: String? = null
    var region: String? = null
    var amount: Long? = null
    var timestamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed there. If a key
      // repeats, the last value wins.
      when (reader.selectName(options)) {
        0 -> city = nullableStringAdapter.fromJson(reader)
        1 -> region = nullableStringAdapter.fromJson(reader)
        2 -> amount = nullableLongAdapter.fromJson(reader)
        3 -> timestamp = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayJackpotHistoryItemAward(
        city = city,
        region = region,
        amount = amount,
        timestamp = timestamp
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteOpapPlayJackpotHistoryItemAward?) {
    // Only a null top-level value is rejected here. Null properties are handed to the nullable
    // adapters.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("region")
    nullableStringAdapter.toJson(writer, value.region)
    writer.name("amount")
    nullableLongAdapter.toJson(writer, value.amount)
    writer.name("timestamp")
    nullableLongAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayJackpotHistoryItemAward").append(')') }
}
