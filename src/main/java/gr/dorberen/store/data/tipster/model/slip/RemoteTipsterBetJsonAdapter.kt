/*
 * Converts a bet JSON object to RemoteTipsterBet and back, mapping the "bet_id" key to id. Nested
 * outcome lists go to an adapter taken from the same Moshi instance, so outcomes are parsed by
 * whatever adapter that Moshi supplies for RemoteTipsterBetOutcome.
 */
package gr.dorberen.store.data.tipster.model.slip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTipsterBetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTipsterBet>() {
  /**
   * Each name's position in this list is the index selectName returns, so the when branches in
   * fromJson must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bet_id",
      "odds", "type", "outcomes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val outcomesAdapter: JsonAdapter<List<RemoteTipsterBetOutcome>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTipsterBetOutcome::class.java), emptySet(), "outcomes")

  /**
   * Capacity 38 is exactly the length of the result: 21 characters for the prefix, 16 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("RemoteTipsterBet").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteTipsterBet {
    var id: String? = null
    var odds: String? = null
    var type: String? = null
    var outcomes: List<RemoteTipsterBetOutcome>? = null
    reader.beginObject()
    // A key missing from the input leaves its field null, and a repeated key keeps the last value
    // read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> odds = stringAdapter.fromJson(reader)
        2 -> type = stringAdapter.fromJson(reader)
        3 -> outcomes = outcomesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteTipsterBet(
        id = id,
        odds = odds,
        type = type,
        outcomes = outcomes
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteTipsterBet?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bet_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("odds")
    stringAdapter.toJson(writer, value.odds)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("outcomes")
    outcomesAdapter.toJson(writer, value.outcomes)
    writer.endObject()
  }
}
