/*
 * Converts the free-game setup JSON object to and from RemoteFreeGameSetupResponse using Moshi's
 * streaming reader and writer. fromJson matches each key against a fixed options table and passes
 * the value to the adapter for that field's type. It builds the response once the object closes.
 * toJson writes every key back in a fixed order through the same adapters. Each per-type adapter
 * is fetched from the Moshi instance once, at construction, and shared by reading and writing, so
 * the JSON key spelling stays the same in both directions.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.loyalty.rewards.model.RemoteReward
import gr.dorberen.store.domain.freegame.cashout.entity.FreeGameCashoutResult
import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType

class RemoteFreeGameSetupResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameSetupResponse>() {
  /**
   * Key order here is the contract with fromJson: selectName returns the position of the matched
   * key, so "cashout_by" gives 3 and "freegame" gives 12. Inserting or reordering a key means
   * renumbering every branch of the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "level",
      "result", "cashout_by", "amount", "time", "date", "rewards", "calendar_template",
      "calendar", "calendar_gift", "cms_excluded", "freegame")

  /**
   * One Int adapter serves code, level, result and cms_excluded. The last argument only labels the
   * lookup for Moshi's error messages, so its "code" text does not tie the adapter to that key.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  private val cashoutResultAdapter: JsonAdapter<FreeGameCashoutResult?> =
      moshi.adapter(FreeGameCashoutResult::class.java, emptySet(), "cashout")

  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "amount")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "time")

  /**
   * Rewards come as a JSON object keyed by string, so a parameterized Map<String, RemoteReward>
   * type is built for the lookup rather than a plain class.
   */
  private val rewardsAdapter: JsonAdapter<Map<String, RemoteReward>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          RemoteReward::class.java), emptySet(), "rewards")

  private val calendarTemplateAdapter: JsonAdapter<RemoteFreeGameCalendarTemplate?> =
      moshi.adapter(RemoteFreeGameCalendarTemplate::class.java, emptySet(), "calendarTemplate")

  private val calendarAdapter: JsonAdapter<RemoteFreeGameCalendar?> =
      moshi.adapter(RemoteFreeGameCalendar::class.java, emptySet(), "calendar")

  private val calendarGiftAdapter: JsonAdapter<FreeGamePlayTriggerType?> =
      moshi.adapter(FreeGamePlayTriggerType::class.java, emptySet(), "calendarGift")

  private val freeGameAdapter: JsonAdapter<RemoteFreeGame?> =
      moshi.adapter(RemoteFreeGame::class.java, emptySet(), "freeGame")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteFreeGameSetupResponse" + ")"

  /**
   * Keys may come in any order. A key that never appears leaves its field null, and a repeated key
   * overwrites the earlier value because each branch simply reassigns.
   */
  override fun fromJson(reader: JsonReader): RemoteFreeGameSetupResponse {
    var code: Int? = null
    var level: Int? = null
    var result: Int? = null
    var cashout: FreeGameCashoutResult? = null
    var amount: Float? = null
    var time: Long? = null
    var date: Long? = null
    var rewards: Map<String, RemoteReward>? = null
    var calendarTemplate: RemoteFreeGameCalendarTemplate? = null
    var calendar: RemoteFreeGameCalendar? = null
    var calendarGift: FreeGamePlayTriggerType? = null
    var cmsExcluded: Int? = null
    var freeGame: RemoteFreeGame? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name outside the options table returns -1 and is skipped together with its value, so
      // extra fields in the input do not fail the parse.
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader)
        1 -> level = intAdapter.fromJson(reader)
        2 -> result = intAdapter.fromJson(reader)
        3 -> cashout = cashoutResultAdapter.fromJson(reader)
        4 -> amount = floatAdapter.fromJson(reader)
        5 -> time = longAdapter.fromJson(reader)
        6 -> date = longAdapter.fromJson(reader)
        7 -> rewards = rewardsAdapter.fromJson(reader)
        8 -> calendarTemplate = calendarTemplateAdapter.fromJson(reader)
        9 -> calendar = calendarAdapter.fromJson(reader)
        10 -> calendarGift = calendarGiftAdapter.fromJson(reader)
        11 -> cmsExcluded = intAdapter.fromJson(reader)
        12 -> freeGame = freeGameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so the reader is left positioned after this object for
    // whichever adapter called in.
    reader.endObject()
    return RemoteFreeGameSetupResponse(
        code = code,
        level = level,
        result = result,
        cashout = cashout,
        amount = amount,
        time = time,
        date = date,
        rewards = rewards,
        calendarTemplate = calendarTemplate,
        calendar = calendar,
        calendarGift = calendarGift,
        cmsExcluded = cmsExcluded,
        freeGame = freeGame
    )
  }

  /**
   * Throws on a null response instead of writing JSON null; callers that may hold null must use
   * the nullSafe wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameSetupResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("result")
    intAdapter.toJson(writer, value_.result)
    // The property cashout is written under "cashout_by", the same key fromJson reads, so the
    // value survives a write followed by a re-read.
    writer.name("cashout_by")
    cashoutResultAdapter.toJson(writer, value_.cashout)
    writer.name("amount")
    floatAdapter.toJson(writer, value_.amount)
    writer.name("time")
    longAdapter.toJson(writer, value_.time)
    writer.name("date")
    longAdapter.toJson(writer, value_.date)
    writer.name("rewards")
    rewardsAdapter.toJson(writer, value_.rewards)
    writer.name("calendar_template")
    calendarTemplateAdapter.toJson(writer, value_.calendarTemplate)
    writer.name("calendar")
    calendarAdapter.toJson(writer, value_.calendar)
    writer.name("calendar_gift")
    calendarGiftAdapter.toJson(writer, value_.calendarGift)
    writer.name("cms_excluded")
    intAdapter.toJson(writer, value_.cmsExcluded)
    writer.name("freegame")
    freeGameAdapter.toJson(writer, value_.freeGame)
    writer.endObject()
  }
}
