/*
 * Converts BetSlipApiRequest to and from a JSON object that holds "legs" and "bets" lists, each
 * parsed by a list adapter built for its element type. Neither property has a default, so fromJson
 * calls the constructor directly. A missing key leaves that list null. Unknown keys are skipped,
 * and toJson writes both names every time.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.network_service.model.betslip.reusable.Bet

class BetSlipApiRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BetSlipApiRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("legs", "bets")

  private val legsAdapter: JsonAdapter<List<Leg>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Leg::class.java), emptySet(),
      "legs")

  private val betsAdapter: JsonAdapter<List<Bet>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Bet::class.java), emptySet(), "bets")

  override fun fromJson(reader: JsonReader): BetSlipApiRequest {
    var legs: List<Leg>? = null
    var bets: List<Bet>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name that is not listed.
      when (reader.selectName(options)) {
        0 -> legs = legsAdapter.fromJson(reader)
        1 -> bets = betsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BetSlipApiRequest(
        legs = legs,
        bets = bets
    )
  }

  override fun toJson(writer: JsonWriter, value: BetSlipApiRequest?) {
    // Writing a null request is refused, so callers need nullSafe() if the value can be null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("legs")
    legsAdapter.toJson(writer, value.legs)
    writer.name("bets")
    betsAdapter.toJson(writer, value.bets)
    writer.endObject()
  }

  /**
   * The capacity of 39 is the length of "GeneratedJsonAdapter(BetSlipApiRequest)".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BetSlipApiRequest").append(')')
    }
}
