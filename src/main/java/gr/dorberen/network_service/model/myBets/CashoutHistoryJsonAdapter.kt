/*
 * Converts CashoutHistory to and from a JSON object, using one shared String adapter for all five
 * fields. Reading matches keys by index, skips unknown keys and does not fail when a field is
 * missing. Writing emits the five keys in a fixed order.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CashoutHistoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CashoutHistory>() {
  /**
   * selectName returns the position in this list, 0 to 4, and the when branches in fromJson rely
   * on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "date", "stake",
      "potentialPayout", "winnings")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "action")

  override fun fromJson(reader: JsonReader): CashoutHistory {
    var action: String? = null
    var date: String? = null
    var stake: String? = null
    var potentialPayout: String? = null
    var winnings: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> action = stringAdapter.fromJson(reader)
        1 -> date = stringAdapter.fromJson(reader)
        2 -> stake = stringAdapter.fromJson(reader)
        3 -> potentialPayout = stringAdapter.fromJson(reader)
        4 -> winnings = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys leave nulls, and a repeated key keeps its last value.
    return CashoutHistory(
        action = action,
        date = date,
        stake = stake,
        potentialPayout = potentialPayout,
        winnings = winnings
    )
  }

  /**
   * A null value throws rather than producing JSON null; wrap the adapter with nullSafe to write
   * nullable values.
   */
  override fun toJson(writer: JsonWriter, value: CashoutHistory?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("stake")
    stringAdapter.toJson(writer, value.stake)
    writer.name("potentialPayout")
    stringAdapter.toJson(writer, value.potentialPayout)
    writer.name("winnings")
    stringAdapter.toJson(writer, value.winnings)
    writer.endObject()
  }

  /**
   * 36 is the exact result length: a 21-character prefix, 14 characters for CashoutHistory and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CashoutHistory").append(')')
  }
}
