/*
 * Reads and writes RemoteFindSuccessTicket objects for Moshi, handing each of the twelve JSON
 * fields to an adapter fetched once from the shared Moshi instance. fromJson walks the object a
 * single time. It stores each recognised field and clears a bit in a mask for each of the ten
 * properties that carry defaults. It then calls the primary constructor when all ten were present,
 * or otherwise the synthetic defaults constructor, which is looked up once and cached in
 * constructorRef. toJson writes every property back under the same JSON names.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus

import java.lang.reflect.Constructor

/**
 * All adapters are requested here in the constructor, so a type Moshi cannot handle fails when
 * this adapter is built rather than while parsing.
 */
class RemoteFindSuccessTicketJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFindSuccessTicket>() {
  /**
   * The index of each name is its case number in fromJson, so this order must match the when
   * branches. Three JSON names differ from their properties: "hl_prize_description", "rescanned"
   * (alreadyScanned) and "current_attempts".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("game", "cost", "errorCode",
      "provider", "status", "amount", "draw", "hl_prize_description", "playedInCyprus",
      "rescanned", "current_attempts", "banned")

  private val gameAdapter: JsonAdapter<TicketGame> = moshi.adapter(TicketGame::class.java, emptySet(),
      "game")

  private val costAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "cost")

  private val errorCodeAdapter: JsonAdapter<TicketStatus?> = moshi.adapter(TicketStatus::class.java,
      emptySet(), "errorCode")

  private val providerAdapter: JsonAdapter<TicketProvider?> =
      moshi.adapter(TicketProvider::class.java, emptySet(), "provider")

  private val statusAdapter: JsonAdapter<FindSuccessStatus?> =
      moshi.adapter(FindSuccessStatus::class.java, emptySet(), "status")

  private val amountAdapter: JsonAdapter<FindSuccessAmount?> =
      moshi.adapter(FindSuccessAmount::class.java, emptySet(), "amount")

  private val drawAdapter: JsonAdapter<FindSuccessDraw?> =
      moshi.adapter(FindSuccessDraw::class.java, emptySet(), "draw")

  private val hlPrizeDescriptionAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "hlPrizeDescription")

  /**
   * Typed as Any, so the value keeps whatever generic form Moshi's object adapter builds, such as
   * a Boolean, String, Double, Map or List.
   */
  private val playedInCyprusAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "playedInCyprusRemote")

  /**
   * Shared by alreadyScanned and currentAttempts, since both are nullable Int.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "alreadyScanned")

  private val bannedAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "banned")

  @Volatile
  private var constructorRef: Constructor<RemoteFindSuccessTicket>? = null

  override fun fromJson(reader: JsonReader): RemoteFindSuccessTicket? {
    // Each cleared bit marks a property with a default value that was present in the JSON.
    var mask0 = -1
    var game: TicketGame? = null
    var cost: Double? = null
    var errorCode: TicketStatus? = null
    var provider: TicketProvider? = null
    var status: FindSuccessStatus? = null
    var amount: FindSuccessAmount? = null
    var draw: FindSuccessDraw? = null
    var hlPrizeDescription: String? = null
    var playedInCyprus: Any? = null
    var alreadyScanned: Int? = null
    var currentAttempts: Int? = null
    var banned: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the name in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> {
          game = gameAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          cost = costAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          errorCode = errorCodeAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          provider = providerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          status = statusAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          amount = amountAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          draw = drawAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          hlPrizeDescription = hlPrizeDescriptionAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          playedInCyprus = playedInCyprusAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          alreadyScanned = integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        // currentAttempts and banned clear no bit because they are not among the ten masked
        // properties, so when absent they stay null and are passed as null.
        10 -> currentAttempts = integerAdapter.fromJson(reader)
        11 -> banned = bannedAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All ten defaulted properties were present: the primary constructor can be used.
    if (mask0 == -1024) {
      return RemoteFindSuccessTicket(
          game = game,
          cost = cost,
          errorCode = errorCode,
          provider = provider,
          status = status,
          amount = amount,
          draw = draw,
          hlPrizeDescription = hlPrizeDescription,
          playedInCyprusRemote = playedInCyprus,
          alreadyScanned = alreadyScanned,
          currentAttempts = currentAttempts,
          banned = banned
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing properties.
    val localConstructor: Constructor<RemoteFindSuccessTicket> = this.constructorRef
        ?: RemoteFindSuccessTicket::class.java.getDeclaredConstructor(TicketGame::class.java,
            Double::class.javaObjectType, TicketStatus::class.java, TicketProvider::class.java,
            FindSuccessStatus::class.java, FindSuccessAmount::class.java,
            FindSuccessDraw::class.java, String::class.java, Any::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType, Long::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // mask0 tells the constructor which arguments to replace with their defaults, and the trailing
    // null fills the DEFAULT_CONSTRUCTOR_MARKER slot. A null passed for a set bit is replaced by
    // that property's default.
    return localConstructor.newInstance(game, cost, errorCode, provider, status, amount, draw,
        hlPrizeDescription, playedInCyprus, alreadyScanned, currentAttempts, banned, mask0, null)
  }

  /**
   * Writes all twelve names in a fixed order, using the JSON names that options lists.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteFindSuccessTicket?) {
    if (value_ == null) {
      // A null ticket is rejected here; wrapping this adapter with nullSafe() writes JSON null
      // instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("game")
    gameAdapter.toJson(writer, value_.game)
    writer.name("cost")
    costAdapter.toJson(writer, value_.cost)
    writer.name("errorCode")
    errorCodeAdapter.toJson(writer, value_.errorCode)
    writer.name("provider")
    providerAdapter.toJson(writer, value_.provider)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("amount")
    amountAdapter.toJson(writer, value_.amount)
    writer.name("draw")
    drawAdapter.toJson(writer, value_.draw)
    writer.name("hl_prize_description")
    hlPrizeDescriptionAdapter.toJson(writer, value_.hlPrizeDescription)
    writer.name("playedInCyprus")
    playedInCyprusAdapter.toJson(writer, value_.playedInCyprusRemote)
    writer.name("rescanned")
    // alreadyScanned is written under "rescanned", the name fromJson reads at index 9.
    integerAdapter.toJson(writer, value_.alreadyScanned)
    writer.name("current_attempts")
    integerAdapter.toJson(writer, value_.currentAttempts)
    writer.name("banned")
    bannedAdapter.toJson(writer, value_.banned)
    writer.endObject()
  }

  override fun toString(): String {
    // 45 is only the initial capacity of the builder.
    return buildString(45) {
      append("GeneratedJsonAdapter(")
      append("RemoteFindSuccessTicket")
      append(')')
    }
  }
}
