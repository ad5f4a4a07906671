/*
 * Reads and writes RemoteFindSuccessLoyaltyProgress as a JSON object with the keys level, coins
 * and won. All three values go through one shared nullable String adapter. fromJson fills a local
 * for each key as it appears and builds the object only after endObject, so any key that is absent
 * stays null.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFindSuccessLoyaltyProgressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFindSuccessLoyaltyProgress>() {
  /**
   * The key order here sets the indices 0, 1 and 2 that the when branches in fromJson match, so
   * reordering these keys would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("level",
      "coins", "won")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "level")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RemoteFindSuccessLoyaltyProgress").append(')') }

  override fun fromJson(reader: JsonReader): RemoteFindSuccessLoyaltyProgress {
    var level: String? = null
    var coins: String? = null
    var won: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> level = stringAdapter.fromJson(reader)
        1 -> coins = stringAdapter.fromJson(reader)
        2 -> won = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 for a key not in options; the key and its value are both
          // skipped, so extra fields sent by the server are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFindSuccessLoyaltyProgress(
        level = level,
        coins = coins,
        won = won
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFindSuccessLoyaltyProgress?) {
    // Only a null top-level value is rejected; null fields inside it are still written through
    // stringAdapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("level")
    stringAdapter.toJson(writer, value_.level)
    writer.name("coins")
    stringAdapter.toJson(writer, value_.coins)
    writer.name("won")
    stringAdapter.toJson(writer, value_.won)
    writer.endObject()
  }
}
