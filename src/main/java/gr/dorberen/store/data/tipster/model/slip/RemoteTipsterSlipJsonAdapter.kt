/*
 * Maps a slip JSON object with the keys "slip_id" and "bets" to RemoteTipsterSlip and back. Bet
 * elements are handed to the List<RemoteTipsterBet> adapter from the shared Moshi, which in turn
 * reaches each bet's outcomes.
 */
package gr.dorberen.store.data.tipster.model.slip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTipsterSlipJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTipsterSlip>() {
  /**
   * Index 0 is "slip_id" and index 1 is "bets", matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slip_id",
      "bets")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val betsAdapter: JsonAdapter<List<RemoteTipsterBet>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTipsterBet::class.java), emptySet(), "bets")

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("RemoteTipsterSlip").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteTipsterSlip {
    var id: String? = null
    var bets: List<RemoteTipsterBet>? = null
    reader.beginObject()
    // For {"slip_id":"7","extra":1}, "extra" selects -1 and is skipped, giving id "7" and bets
    // null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> bets = betsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteTipsterSlip(
        id = id,
        bets = bets
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteTipsterSlip?) {
    // Wrapping this adapter with nullSafe() makes a null slip write JSON null instead of throwing.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slip_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("bets")
    betsAdapter.toJson(writer, value.bets)
    writer.endObject()
  }
}
