/*
 * Converts BetHistoryData to and from a JSON object. Reading walks the object key by key and
 * matches each key against a fixed name table. It parses each value with one of two delegate
 * adapters taken from the Moshi instance at construction, and builds the data class only after the
 * closing brace. Writing emits every field in one fixed order under its JSON name.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BetHistoryDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BetHistoryData>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches in fromJson. Adding or moving a key means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("barcode", "collectStatus", "id",
      "placedDate", "refunds", "returns", "settlementStatus", "stake", "tokenStake", "tax",
      "totalWinnings", "winnings", "description", "potentialPayoutValues", "channel")

  /**
   * This one String adapter is shared by every String property, not only barcode.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "barcode")

  /**
   * Handles the value under the JSON key potentialPayoutValues, which fills the
   * potentialPayoutBetSlip property.
   */
  private val potentialPayoutBetSlipAdapter: JsonAdapter<PotentialPayoutBetHistory?> =
      moshi.adapter(PotentialPayoutBetHistory::class.java, setOf(), "potentialPayoutBetSlip")

  /**
   * Each local starts as null and stays null if its key never appears. A key repeated in the input
   * overwrites the earlier value, so the last one wins.
   */
  override fun fromJson(reader: JsonReader): BetHistoryData {
    var barcode: String? = null
    var collectStatus: String? = null
    var id: String? = null
    var placedDate: String? = null
    var refunds: String? = null
    var returns: String? = null
    var settlementStatus: String? = null
    var stake: String? = null
    var tokenStake: String? = null
    var tax: String? = null
    var totalWinnings: String? = null
    var winnings: String? = null
    var description: String? = null
    var potentialPayoutBetSlip: PotentialPayoutBetHistory? = null
    var channel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for a key that is not in options, and that branch skips both the key
      // and its value so parsing carries on with the next key.
      when (reader.selectName(options)) {
        0 -> barcode = stringAdapter.fromJson(reader)
        1 -> collectStatus = stringAdapter.fromJson(reader)
        2 -> id = stringAdapter.fromJson(reader)
        3 -> placedDate = stringAdapter.fromJson(reader)
        4 -> refunds = stringAdapter.fromJson(reader)
        5 -> returns = stringAdapter.fromJson(reader)
        6 -> settlementStatus = stringAdapter.fromJson(reader)
        7 -> stake = stringAdapter.fromJson(reader)
        8 -> tokenStake = stringAdapter.fromJson(reader)
        9 -> tax = stringAdapter.fromJson(reader)
        10 -> totalWinnings = stringAdapter.fromJson(reader)
        11 -> winnings = stringAdapter.fromJson(reader)
        12 -> description = stringAdapter.fromJson(reader)
        13 -> potentialPayoutBetSlip = potentialPayoutBetSlipAdapter.fromJson(reader)
        14 -> channel = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No property is required, so even an empty JSON object builds a record whose fields are all
    // null.
    return BetHistoryData(
        barcode = barcode,
        collectStatus = collectStatus,
        id = id,
        placedDate = placedDate,
        refunds = refunds,
        returns = returns,
        settlementStatus = settlementStatus,
        stake = stake,
        tokenStake = tokenStake,
        tax = tax,
        totalWinnings = totalWinnings,
        winnings = winnings,
        description = description,
        potentialPayoutBetSlip = potentialPayoutBetSlip,
        channel = channel
    )
  }

  /**
   * Rejects a null value with NullPointerException instead of writing JSON null. Callers that need
   * null support wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: BetHistoryData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("barcode")
    stringAdapter.toJson(writer, value.barcode)
    writer.name("collectStatus")
    stringAdapter.toJson(writer, value.collectStatus)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("placedDate")
    stringAdapter.toJson(writer, value.placedDate)
    writer.name("refunds")
    stringAdapter.toJson(writer, value.refunds)
    writer.name("returns")
    stringAdapter.toJson(writer, value.returns)
    writer.name("settlementStatus")
    stringAdapter.toJson(writer, value.settlementStatus)
    writer.name("stake")
    stringAdapter.toJson(writer, value.stake)
    writer.name("tokenStake")
    stringAdapter.toJson(writer, value.tokenStake)
    writer.name("tax")
    stringAdapter.toJson(writer, value.tax)
    writer.name("totalWinnings")
    stringAdapter.toJson(writer, value.totalWinnings)
    writer.name("winnings")
    stringAdapter.toJson(writer, value.winnings)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("potentialPayoutValues")
    potentialPayoutBetSlipAdapter.toJson(writer, value.potentialPayoutBetSlip)
    writer.name("channel")
    stringAdapter.toJson(writer, value.channel)
    writer.endObject()
  }

  /**
   * The capacity 36 is the exact length of the result: 21 characters for the prefix, 14 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("BetHistoryData").append(')')
  }
}
