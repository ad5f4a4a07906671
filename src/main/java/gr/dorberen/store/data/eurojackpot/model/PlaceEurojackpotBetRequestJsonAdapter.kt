/*
 * Converts PlaceEurojackpotBetRequest to and from JSON with the keys retailerId, isecure,
 * gameType, wager and promotionInfo. fromJson collects values in any order and skips unknown keys.
 * retailerId, isecure and wager must be present and non-null, promotionInfo may be absent or null,
 * and gameType falls back to its declared default when absent. A bit mask records whether gameType
 * was read and picks between the primary constructor and a reflected defaults constructor cached
 * in constructorRef. toJson writes all five keys, including promotionInfo.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gr.dorberen.store.data.betting.model.PromotionInfo
import java.lang.reflect.Constructor

class PlaceEurojackpotBetRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaceEurojackpotBetRequest>() {
  /**
   * Positions here are the selectName results matched in fromJson: 0 is retailerId, through 4 for
   * promotionInfo.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("retailerId",
      "isecure", "gameType", "wager", "promotionInfo")

  private val retailerIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "retailerId")

  /**
   * Long is requested as its boxed type because the elements sit inside a List.
   */
  private val isecureAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
       emptySet(), "isecure")

  private val gameTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "gameType")

  private val wagerAdapter: JsonAdapter<EurojackpotWager> =
      moshi.adapter(EurojackpotWager::class.java, emptySet(), "wager")

  private val promotionInfoAdapter: JsonAdapter<PromotionInfo> =
      moshi.adapter(PromotionInfo::class.java, emptySet(), "promotionInfo")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PlaceEurojackpotBetRequest").append(')') }

  override fun fromJson(reader: JsonReader): PlaceEurojackpotBetRequest {
    var retailerId: Int? = null
    var isecure: List<Long>? = null
    var gameType: String? = null
    var wager: EurojackpotWager? = null
    var promotionInfo: PromotionInfo? = null
    // Only gameType has a default, so only bit 2, its parameter position, is ever cleared.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> retailerId = retailerIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("retailerId", "retailerId", reader)
        1 -> isecure = isecureAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isecure", "isecure", reader)
        2 -> {
          gameType = gameTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("gameType", "gameType", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> wager = wagerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wager",
            "wager", reader)
        // There is no null check, so a JSON null and an absent key both leave promotionInfo null.
        4 -> promotionInfo = promotionInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body containing gameType clears bit 2, leaving 0xfffffffb, so the primary
    // constructor runs. The cast to String below holds because the bit is cleared only after a
    // non-null read.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PlaceEurojackpotBetRequest(
        retailerId = retailerId ?: throw Util.missingProperty("retailerId", "retailerId", reader),
        isecure = isecure ?: throw Util.missingProperty("isecure", "isecure", reader),
        gameType = gameType as String,
        wager = wager ?: throw Util.missingProperty("wager", "wager", reader),
        promotionInfo = promotionInfo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PlaceEurojackpotBetRequest> = this.constructorRef ?:
          PlaceEurojackpotBetRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, String::class.java, EurojackpotWager::class.java, PromotionInfo::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Required properties are still checked on this path. gameType is passed as null, and the
      // mask of -1 makes the constructor substitute the Eurojackpot game name.
      return localConstructor.newInstance(
        retailerId ?: throw Util.missingProperty("retailerId", "retailerId", reader),
        isecure ?: throw Util.missingProperty("isecure", "isecure", reader),
        gameType,
        wager ?: throw Util.missingProperty("wager", "wager", reader),
        promotionInfo,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlaceEurojackpotBetRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("retailerId")
    retailerIdAdapter.toJson(writer, value_.retailerId)
    writer.name("isecure")
    isecureAdapter.toJson(writer, value_.isecure)
    writer.name("gameType")
    gameTypeAdapter.toJson(writer, value_.gameType)
    writer.name("wager")
    wagerAdapter.toJson(writer, value_.wager)
    writer.name("promotionInfo")
    promotionInfoAdapter.toJson(writer, value_.promotionInfo)
    writer.endObject()
  }

  /**
   * This field is read and written without locking. Concurrent first calls may each look up the
   * constructor, and whichever result is written last is stored.
   */
  @Volatile
  private var constructorRef: Constructor<PlaceEurojackpotBetRequest>? = null
}
