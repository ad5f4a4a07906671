/*
 * Converts PlaceKinoBetRequest to and from JSON objects, handing each field to a Moshi adapter
 * chosen for its type. fromJson reads the keys in any order into local variables and records in a
 * bit mask whether gameType, the only field with a default, was supplied. If gameType was supplied
 * it calls the normal constructor. Otherwise it calls the synthetic defaults constructor, looked
 * up once and cached, so Kotlin fills in the default. toJson writes all five keys in a fixed
 * order.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class PlaceKinoBetRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlaceKinoBetRequest>() {
  /**
   * selectName returns the position of the matched key in this list, so the order here must match
   * the when branches in fromJson, and -1 means an unknown key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("retailerId", "isecure", "gameType", "wager",
      "promotionInfo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "retailerId")

  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(),
      "isecure")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gameType")

  private val kinoWagerAdapter: JsonAdapter<KinoWager> = moshi.adapter(KinoWager::class.java, emptySet(),
      "wager")

  private val nullablePromotionInfoAdapter: JsonAdapter<PromotionInfo?> =
      moshi.adapter(PromotionInfo::class.java, emptySet(), "promotionInfo")

  /**
   * Caches the reflective lookup; concurrent first calls may each look it up, which only repeats
   * the same work.
   */
  @Volatile
  private var constructorRef: Constructor<PlaceKinoBetRequest>? = null

  /**
   * The capacity 41 is the exact length of the result: 21 for the prefix, 19 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PlaceKinoBetRequest").append(')')
      }

  /**
   * Rejects an explicit JSON null for retailerId, isecure, gameType or wager with unexpectedNull,
   * and rejects an absent key for any of them except gameType with missingProperty. An absent
   * promotionInfo stays null.
   */
  override fun fromJson(reader: JsonReader): PlaceKinoBetRequest {
    var retailerId: Int? = null
    var isecure: List<Long>? = null
    var gameType: String? = null
    var wager: KinoWager? = null
    var promotionInfo: PromotionInfo? = null
    // All bits start set, meaning every defaulted parameter is missing until it is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // retailerId
          retailerId = intAdapter.fromJson(reader) ?: throw unexpectedNull("retailerId",
              "retailerId", reader)
        }
        1 -> {
          // isecure
          isecure = listOfLongAdapter.fromJson(reader) ?: throw unexpectedNull("isecure",
              "isecure", reader)
        }
        2 -> {
          // gameType
          gameType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("gameType",
              "gameType", reader)
          // Clears bit 2, the parameter position of gameType, because 0xFFFFFFFB is -1 with only
          // that bit off.
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          // wager
          wager = kinoWagerAdapter.fromJson(reader) ?: throw unexpectedNull("wager", "wager",
              reader)
        }
        4 -> {
          // promotionInfo
          promotionInfo = nullablePromotionInfoAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed so the reader moves past the unknown key and its whole value,
          // nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This branch runs only when gameType was read. The cast cannot fail because a null value
    // would already have thrown.
    if (mask0 == 0xFFFFFFFB.toInt()) {
      // All parameters with defaults are present.
      return PlaceKinoBetRequest(
          retailerId = retailerId ?: throw missingProperty("retailerId", "retailerId", reader),
          isecure = isecure ?: throw missingProperty("isecure", "isecure", reader),
          gameType = gameType as String,
          wager = wager ?: throw missingProperty("wager", "wager", reader),
          promotionInfo = promotionInfo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PlaceKinoBetRequest> = this.constructorRef ?:
          PlaceKinoBetRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, String::class.java, KinoWager::class.java, PromotionInfo::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Example: JSON without gameType leaves mask0 at -1, so bit 2 is set and the constructor
      // ignores the null gameType passed here and uses OpapGame.KINO.gameName. The trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          retailerId ?: throw missingProperty("retailerId", "retailerId", reader),
          isecure ?: throw missingProperty("isecure", "isecure", reader),
          gameType,
          wager ?: throw missingProperty("wager", "wager", reader),
          promotionInfo,
          mask0,
          null
      )
    }
  }

  /**
   * Does not accept null itself; callers wanting null support must wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: PlaceKinoBetRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("retailerId")
    intAdapter.toJson(writer, value.retailerId)
    writer.name("isecure")
    listOfLongAdapter.toJson(writer, value.isecure)
    writer.name("gameType")
    stringAdapter.toJson(writer, value.gameType)
    writer.name("wager")
    kinoWagerAdapter.toJson(writer, value.wager)
    writer.name("promotionInfo")
    // Whether a null promotionInfo shows up in the output depends on the writer's serializeNulls
    // setting.
    nullablePromotionInfoAdapter.toJson(writer, value.promotionInfo)
    writer.endObject()
  }
}
