/*
 * Converts BetSlipModel to and from a JSON object with nineteen named keys using Moshi. Reading
 * matches each key against a fixed option table, decodes its value with a nested adapter, and
 * clears one bit per key in a mask. The mask then decides between calling the primary constructor
 * directly and calling a defaults-aware constructor found by reflection, which is cached across
 * calls. Writing emits every property under the same key names, so toJson output can be read back
 * by fromJson. The nested adapters are resolved once, when the adapter is built, and both
 * directions share them.
 */
package gr.dorberen.sportsbook.domain.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gr.dorberen.sportsbook.domain.model.betslip.states.BetError
import java.lang.reflect.Constructor

/**
 * Needs a Moshi instance that can supply adapters for every nested model type; if any lookup
 * fails, construction fails before any JSON is read.
 */
class BetSlipModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BetSlipModel>() {
  /**
   * The position of each key here is the index selectName returns and also the bit number in
   * mask0. Adding, removing or reordering a key means changing the matching when branch, bit
   * constant, constructor slot and toJson entry together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("betSlipModelBetId",
      "betSlipModelLegs", "betSlipModelSingleBets", "betSlipModelMultipleBets",
      "betSlipModelOfferBets", "betSlipModelOfferLegs", "betSlipOutcomes", "betSlipStatus",
      "betSlipModelBonuses", "betSlipModelNonCombinableLegGroups", "betSlipModelPollPeriod",
      "betSlipModelValidityPeriod", "betSlipModelFreeBetTokens", "betSlipModelErrors",
      "betSlipModelPotentialPayoutValues", "barcode", "stake", "qualifiedCampaigns",
      "accaBoostQualifiedCampaigns")

  /**
   * One String adapter serves betId, status, nonCombinableLegGroups, barcode and stake. The
   * trailing name argument only labels Moshi's lookup errors and does not limit which fields use
   * the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "betId")

  /**
   * Shared by legs and offerLegs.
   */
  private val legsAdapter: JsonAdapter<List<LegModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LegModel::class.java), emptySet(),
      "legs")

  /**
   * Shared by singleBets, multipleBets and offerBets, even though it is labelled singleBets.
   */
  private val betsAdapter: JsonAdapter<List<BetModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BetModel::class.java), emptySet(),
      "singleBets")

  private val outcomesAdapter: JsonAdapter<List<OutcomeModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OutcomeModel::class.java), emptySet(),
      "outcomes")

  private val bonusesAdapter: JsonAdapter<List<BonusModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BonusModel::class.java), emptySet(),
      "bonuses")

  /**
   * Uses the primitive int type, so fromJson still returns a nullable Int, and a JSON null is
   * rejected in fromJson rather than boxed into the model.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "pollPeriod")

  private val freeBetTokensAdapter: JsonAdapter<List<FreeBetToken>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FreeBetToken::class.java), emptySet(),
      "freeBetTokens")

  private val errorsAdapter: JsonAdapter<List<BetError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BetError::class.java), emptySet(),
      "errors")

  private val payoutAdapter: JsonAdapter<PotentialPayout> =
      moshi.adapter(PotentialPayout::class.java, emptySet(), "potentialPayoutValues")

  /**
   * Shared by qualifiedCampaigns and accaBoostQualifiedCampaigns.
   */
  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "qualifiedCampaigns")

  /**
   * Written only after the first successful reflective lookup. Concurrent readers may each perform
   * the lookup, but they all find the same constructor, so the last write makes no difference.
   */
  @Volatile
  private var constructorCache: Constructor<BetSlipModel>? = null

  /**
   * A key that appears more than once keeps its last value, since its mask bit is already cleared.
   * Any key given an explicit JSON null throws through Util.unexpectedNull, naming both the Kotlin
   * property and the JSON key.
   */
  override fun fromJson(reader: JsonReader): BetSlipModel {
    var betId: String? = null
    var legs: List<LegModel>? = null
    var singleBets: List<BetModel>? = null
    var multipleBets: List<BetModel>? = null
    var offerBets: List<BetModel>? = null
    var offerLegs: List<LegModel>? = null
    var outcomes: List<OutcomeModel>? = null
    var status: String? = null
    var bonuses: List<BonusModel>? = null
    var nonCombinableLegGroups: String? = null
    // The two Int locals start at 0 because primitives cannot be null; whether they were read is
    // tracked only by mask0.
    var pollPeriod: Int = 0
    var offerExpiryPeriod: Int = 0
    var freeBetTokens: List<FreeBetToken>? = null
    var errors: List<BetError>? = null
    var potentialPayoutValues: PotentialPayout? = null
    var barcode: String? = null
    var stake: String? = null
    var qualifiedCampaigns: List<String>? = null
    var accaBoostQualifiedCampaigns: List<String>? = null
    // Starts with all bits set; bit n is cleared when option n is read, so any bit still set marks
    // a property absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index for a known key, or -1 for any other name.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader aligned on the next name, including when
          // the unknown value is a nested object or array.
          reader.skipValue()
        }
        0 -> {
          betId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betId",
              "betSlipModelBetId", reader)
          // Clearing bit 0 records betId as present; each later branch clears the bit equal to its
          // option index, e.g. index 11 clears 0x800.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          legs = legsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legs",
              "betSlipModelLegs", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          singleBets = betsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("singleBets",
              "betSlipModelSingleBets", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          multipleBets = betsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multipleBets",
              "betSlipModelMultipleBets", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          offerBets = betsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerBets",
              "betSlipModelOfferBets", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          offerLegs = legsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerLegs",
              "betSlipModelOfferLegs", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          outcomes = outcomesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outcomes",
              "betSlipOutcomes", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "betSlipStatus", reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          bonuses = bonusesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonuses",
              "betSlipModelBonuses", reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          nonCombinableLegGroups = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("nonCombinableLegGroups", "betSlipModelNonCombinableLegGroups",
              reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          pollPeriod = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pollPeriod",
              "betSlipModelPollPeriod", reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          // The JSON key betSlipModelValidityPeriod fills the offerExpiryPeriod property, and
          // toJson writes it back under the same key.
          offerExpiryPeriod = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("offerExpiryPeriod", "betSlipModelValidityPeriod", reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          freeBetTokens = freeBetTokensAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("freeBetTokens", "betSlipModelFreeBetTokens", reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          errors = errorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "betSlipModelErrors", reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          potentialPayoutValues = payoutAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("potentialPayoutValues", "betSlipModelPotentialPayoutValues",
              reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          barcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("barcode",
              "barcode", reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          stake = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stake",
              "stake", reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          qualifiedCampaigns = stringListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("qualifiedCampaigns", "qualifiedCampaigns", reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          accaBoostQualifiedCampaigns = stringListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("accaBoostQualifiedCampaigns", "accaBoostQualifiedCampaigns",
              reader)
          mask0 = mask0 and 0x00040000.inv()
        }
      }
    }
    reader.endObject()
    // Clearing the low nineteen bits of -1 leaves 0xFFF80000, so equality means every known key
    // was read. With betId and stake missing, mask0 is 0xFFF90001 instead, and the reflection path
    // runs.
    if (mask0 == 0xFFF80000.toInt()) {
      // Every property was present, so no defaults are needed.
      return BetSlipModel(
          betId = betId as String,
          legs = legs as List<LegModel>,
          singleBets = singleBets as List<BetModel>,
          multipleBets = multipleBets as List<BetModel>,
          offerBets = offerBets as List<BetModel>,
          offerLegs = offerLegs as List<LegModel>,
          outcomes = outcomes as List<OutcomeModel>,
          status = status as String,
          bonuses = bonuses as List<BonusModel>,
          nonCombinableLegGroups = nonCombinableLegGroups as String,
          pollPeriod = pollPeriod,
          offerExpiryPeriod = offerExpiryPeriod,
          freeBetTokens = freeBetTokens as List<FreeBetToken>,
          errors = errors as MutableList<BetError>,
          potentialPayoutValues = potentialPayoutValues as PotentialPayout,
          barcode = barcode as String,
          stake = stake as String,
          qualifiedCampaigns = qualifiedCampaigns as List<String>,
          accaBoostQualifiedCampaigns = accaBoostQualifiedCampaigns as List<String>
      )
    }
    // Reflection fallback.
    @Suppress("UNCHECKED_CAST")
    val localConstructor = constructorCache ?: BetSlipModel::class.java.getDeclaredConstructor(
        String::class.java,
        List::class.java,
        List::class.java,
        List::class.java,
        List::class.java,
        List::class.java,
        List::class.java,
        String::class.java,
        List::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        List::class.java,
        List::class.java,
        PotentialPayout::class.java,
        String::class.java,
        String::class.java,
        List::class.java,
        List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup matches Kotlin's synthetic defaults constructor: nineteen properties, then an
        // int bit mask, then the default-constructor marker type.
        constructorCache = it
      }
    // mask0 is passed unchanged; Kotlin's defaults constructor uses the declared default for every
    // parameter whose bit is set and ignores the passed value. A missing property without a
    // default therefore fails here, not during parsing.
    return localConstructor.newInstance(
        betId, // 0
        legs, // 1
        singleBets, // 2
        multipleBets, // 3
        offerBets, // 4
        offerLegs, // 5
        outcomes, // 6
        status, // 7
        bonuses, // 8
        nonCombinableLegGroups, // 9
        pollPeriod, // 10
        offerExpiryPeriod, // 11
        freeBetTokens, // 12
        errors, // 13
        potentialPayoutValues, // 14
        barcode, // 15
        stake, // 16
        qualifiedCampaigns, // 17
        accaBoostQualifiedCampaigns, // 18
        mask0, // mask0
        null // DefaultConstructorMarker
    )
  }

  /**
   * Writes one key for every property, with no omission of empty lists, so the output always
   * carries all nineteen keys.
   */
  override fun toJson(writer: JsonWriter, value_: BetSlipModel?) {
    // A null model is not encoded as JSON null; callers that need that must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options table, which keeps the written and read
    // key sets identical.
    writer.beginObject()
    writer.name("betSlipModelBetId")
    stringAdapter.toJson(writer, value_.betId)
    writer.name("betSlipModelLegs")
    legsAdapter.toJson(writer, value_.legs)
    writer.name("betSlipModelSingleBets")
    betsAdapter.toJson(writer, value_.singleBets)
    writer.name("betSlipModelMultipleBets")
    betsAdapter.toJson(writer, value_.multipleBets)
    writer.name("betSlipModelOfferBets")
    betsAdapter.toJson(writer, value_.offerBets)
    writer.name("betSlipModelOfferLegs")
    legsAdapter.toJson(writer, value_.offerLegs)
    writer.name("betSlipOutcomes")
    outcomesAdapter.toJson(writer, value_.outcomes)
    writer.name("betSlipStatus")
    stringAdapter.toJson(writer, value_.status)
    writer.name("betSlipModelBonuses")
    bonusesAdapter.toJson(writer, value_.bonuses)
    writer.name("betSlipModelNonCombinableLegGroups")
    stringAdapter.toJson(writer, value_.nonCombinableLegGroups)
    writer.name("betSlipModelPollPeriod")
    intAdapter.toJson(writer, value_.pollPeriod)
    // Like the read side, this writes offerExpiryPeriod under betSlipModelValidityPeriod, so the
    // round trip stays consistent.
    writer.name("betSlipModelValidityPeriod")
    intAdapter.toJson(writer, value_.offerExpiryPeriod)
    writer.name("betSlipModelFreeBetTokens")
    freeBetTokensAdapter.toJson(writer, value_.freeBetTokens)
    writer.name("betSlipModelErrors")
    errorsAdapter.toJson(writer, value_.errors)
    writer.name("betSlipModelPotentialPayoutValues")
    payoutAdapter.toJson(writer, value_.potentialPayoutValues)
    writer.name("barcode")
    stringAdapter.toJson(writer, value_.barcode)
    writer.name("stake")
    stringAdapter.toJson(writer, value_.stake)
    writer.name("qualifiedCampaigns")
    stringListAdapter.toJson(writer, value_.qualifiedCampaigns)
    writer.name("accaBoostQualifiedCampaigns")
    stringListAdapter.toJson(writer, value_.accaBoostQualifiedCampaigns)
    writer.endObject()
  }

  /**
   * The capacity of 34 equals the exact length of the returned text: 21 characters for the prefix,
   * 12 for the model name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BetSlipModel").append(')') }
}
