/*
 * Converts Data to and from JSON by sending each known key to a per-type adapter, each one
 * obtained once from Moshi at construction. Reading walks the object's keys and matches each one
 * by index against a fixed name table. It stores the decoded value in a local, skips unknown keys,
 * and builds Data from the locals at the end, so missing keys yield null. Writing emits all 21
 * fields in a fixed order with the same adapters. The JSON name potentialPayoutValues stands for
 * the potentialPayoutBetSlipValues property.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import gr.dorberen.network_service.model.betslip.reusable.Bet
import gr.dorberen.network_service.model.myBets.QualifiedCampaigns


/**
 * Takes only a Moshi instance, which is the constructor shape Moshi calls when it locates this
 * adapter for Data.
 */
class DataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Data>() {
  /**
   * The position of each name here is the index that fromJson's when matches on. Inserting or
   * reordering a name without renumbering those branches sends values into the wrong fields. For
   * example, "stake" sits at position 20 and lands in stake.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "channel", "legs", "bets", "offerBets", "offerLegs", "outcomes", "status", "bonuses",
      "nonCombinableLegGroups", "pollPeriod", "validityPeriod", "offerExpiryPeriod",
      "potentialPayoutValues", "freebetTokens", "placedDate", "collectStatus", "settlementStatus",
      "qualifiedCampaigns", "barcode", "stake")

  /**
   * One nullable String adapter serves all eight string fields. The last argument only labels the
   * error if Moshi cannot find an adapter.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by legs and offerLegs, just as betsAdapter is shared by bets and offerBets.
   */
  private val legsAdapter: JsonAdapter<List<Leg>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Leg::class.java), emptySet(), "legs")

  private val betsAdapter: JsonAdapter<List<Bet>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
          Bet::class.java), emptySet(), "bets")

  private val outcomesAdapter: JsonAdapter<List<Outcome>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
          Outcome::class.java), emptySet(), "outcomes")

  private val bonusesAdapter: JsonAdapter<List<Bonus>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
          Bonus::class.java), emptySet(), "bonuses")

  /**
   * The type List<List<String>> is built by wrapping one parameterized type inside another.
   */
  private val nonCombinableLegGroupsAdapter: JsonAdapter<List<List<String>>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Types.newParameterizedType(List::class.java, String::class.java)),
      emptySet(), "nonCombinableLegGroups")

  /**
   * javaObjectType requests the boxed Integer type to match the nullable Int? fields. The adapter
   * is shared by pollPeriod, validityPeriod and offerExpiryPeriod.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pollPeriod")

  private val potentialPayoutBetSlipAdapter: JsonAdapter<PotentialPayoutBetSlip?> = moshi.adapter(PotentialPayoutBetSlip::class.java, emptySet(), "potentialPayoutBetSlipValues")

  private val freebetTokensAdapter: JsonAdapter<List<FreeBetTokens>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
          FreeBetTokens::class.java), emptySet(), "freebetTokens")

  private val qualifiedCampaignsAdapter: JsonAdapter<List<QualifiedCampaigns>?> = moshi.adapter(Types.newParameterizedType(List::class.java, QualifiedCampaigns::class.java), emptySet(), "qualifiedCampaigns")

  /**
   * A capacity of 26 is exactly the length of "GeneratedJsonAdapter(Data)": 20 for the prefix, 1
   * for "(", 4 for "Data" and 1 for ")".
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Data").append(')')
  }

    override fun fromJson(reader: JsonReader): Data {
      // Every field starts as null and is set only if its key appears, so an empty object {}
      // yields a Data with all fields null. A key repeated in the input keeps its last value.
      reader.beginObject()
      var id: String? = null
      var channel: String? = null
      var legs: List<Leg>? = null
      var bets: List<Bet>? = null
      var offerBets: List<Bet>? = null
      var offerLegs: List<Leg>? = null
      var outcomes: List<Outcome>? = null
      var status: String? = null
      var bonuses: List<Bonus>? = null
      var nonCombinableLegGroups: List<List<String>>? = null
      var pollPeriod: Int? = null
      var validityPeriod: Int? = null
      var offerExpiryPeriod: Int? = null
      var potentialPayoutBetSlipValues: PotentialPayoutBetSlip? = null
      var freebetTokens: List<FreeBetTokens>? = null
      var placedDate: String? = null
      var collectStatus: String? = null
      var settlementStatus: String? = null
      var qualifiedCampaigns: List<QualifiedCampaigns>? = null
      var barcode: String? = null
      var stake: String? = null

      while (reader.hasNext()) {
        // selectName returns the key's index in options, or -1 if the key is not listed. For
        // example, "pollPeriod" gives 10 and is read with integerAdapter.
        when(reader.selectName(options)) {
          0 -> id = stringAdapter.fromJson(reader)
          1 -> channel = stringAdapter.fromJson(reader)
          2 -> legs = legsAdapter.fromJson(reader)
          3 -> bets = betsAdapter.fromJson(reader)
          4 -> offerBets = betsAdapter.fromJson(reader)
          5 -> offerLegs = legsAdapter.fromJson(reader)
          6 -> outcomes = outcomesAdapter.fromJson(reader)
          7 -> status = stringAdapter.fromJson(reader)
          8 -> bonuses = bonusesAdapter.fromJson(reader)
          9 -> nonCombinableLegGroups = nonCombinableLegGroupsAdapter.fromJson(reader)
          10 -> pollPeriod = integerAdapter.fromJson(reader)
          11 -> validityPeriod = integerAdapter.fromJson(reader)
          12 -> offerExpiryPeriod = integerAdapter.fromJson(reader)
          13 -> potentialPayoutBetSlipValues = potentialPayoutBetSlipAdapter.fromJson(reader)
          14 -> freebetTokens = freebetTokensAdapter.fromJson(reader)
          15 -> placedDate = stringAdapter.fromJson(reader)
          16 -> collectStatus = stringAdapter.fromJson(reader)
          17 -> settlementStatus = stringAdapter.fromJson(reader)
          18 -> qualifiedCampaigns = qualifiedCampaignsAdapter.fromJson(reader)
          19 -> barcode = stringAdapter.fromJson(reader)
          20 -> stake = stringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // The value is skipped as well, so an unknown key that holds a nested object or array
            // is passed over whole and the loop resumes at the next key.
            reader.skipValue()
          }
        }
      }
      // After the closing brace is consumed, Data is built from whatever was read, with no check
      // that any field was present.
      reader.endObject()

      return Data(
          id = id,
          channel = channel,
          legs = legs,
          bets = bets,
          offerBets = offerBets,
          offerLegs = offerLegs,
          outcomes = outcomes,
          status = status,
          bonuses = bonuses,
          nonCombinableLegGroups = nonCombinableLegGroups,
          pollPeriod = pollPeriod,
          validityPeriod = validityPeriod,
          offerExpiryPeriod = offerExpiryPeriod,
          potentialPayoutBetSlipValues = potentialPayoutBetSlipValues,
          freebetTokens = freebetTokens,
          placedDate = placedDate,
          collectStatus = collectStatus,
          settlementStatus = settlementStatus,
          qualifiedCampaigns = qualifiedCampaigns,
          barcode = barcode,
          stake = stake,
      )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every field is written whether it is null or not, and the writer's serializeNulls setting
      // decides whether a null one appears. filteredLegs is not written, so reading the output
      // back recomputes it from legs.
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)

      writer.name("channel")
      stringAdapter.toJson(writer, value_.channel)

      writer.name("legs")
      legsAdapter.toJson(writer, value_.legs)

      writer.name("bets")
      betsAdapter.toJson(writer, value_.bets)

      writer.name("offerBets")
      betsAdapter.toJson(writer, value_.offerBets)

      writer.name("offerLegs")
      legsAdapter.toJson(writer, value_.offerLegs)

      writer.name("outcomes")
      outcomesAdapter.toJson(writer, value_.outcomes)

      writer.name("status")
      stringAdapter.toJson(writer, value_.status)

      writer.name("bonuses")
      bonusesAdapter.toJson(writer, value_.bonuses)

      writer.name("nonCombinableLegGroups")
      nonCombinableLegGroupsAdapter.toJson(writer, value_.nonCombinableLegGroups)

      writer.name("pollPeriod")
      integerAdapter.toJson(writer, value_.pollPeriod)

      writer.name("validityPeriod")
      integerAdapter.toJson(writer, value_.validityPeriod)

      writer.name("offerExpiryPeriod")
      integerAdapter.toJson(writer, value_.offerExpiryPeriod)

      // The JSON name differs from the property name and matches index 13 in options.
      writer.name("potentialPayoutValues")
      potentialPayoutBetSlipAdapter.toJson(writer, value_.potentialPayoutBetSlipValues)

      writer.name("freebetTokens")
      freebetTokensAdapter.toJson(writer, value_.freebetTokens)

      writer.name("placedDate")
      stringAdapter.toJson(writer, value_.placedDate)

      writer.name("collectStatus")
      stringAdapter.toJson(writer, value_.collectStatus)

      writer.name("settlementStatus")
      stringAdapter.toJson(writer, value_.settlementStatus)

      writer.name("qualifiedCampaigns")
      qualifiedCampaignsAdapter.toJson(writer, value_.qualifiedCampaigns)

      writer.name("barcode")
      stringAdapter.toJson(writer, value_.barcode)

      writer.name("stake")
      stringAdapter.toJson(writer, value_.stake)
      writer.endObject()
    }
}
