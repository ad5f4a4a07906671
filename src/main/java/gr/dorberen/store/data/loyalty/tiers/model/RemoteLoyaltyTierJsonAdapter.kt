/*
 * Converts between RemoteLoyaltyTier and its JSON object of twelve keys. fromJson reads the keys
 * in any order into twelve local variables, dispatching on selectName's index, and then builds the
 * tier once the object is closed. Nested objects, the levels list and the rates map go to child
 * adapters that the constructor obtains once from Moshi. toJson writes all twelve keys in the
 * order listed in options, and maps the backgroundImage property back to the key bg.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

public class RemoteLoyaltyTierJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyTier>() {
  /**
   * The index of each name must match the numbered branches in fromJson (for example, "bg" is 8
   * and "multiplier" is 11). Inserting or reordering a name means renumbering every branch after
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "name", "description",
      "icon", "levels", "rates", "is_promo", "reward_theme", "bg", "colors", "upgrade", "multiplier")

  /**
   * This one instance reads and writes all four string fields: rank, name, is_promo and
   * reward_theme. The "rank" argument only labels the field in Moshi's lookup.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "rank")

  private val remoteLocaleStringAdapter: JsonAdapter<RemoteLocaleString?> =
      moshi.adapter(RemoteLocaleString::class.java, emptySet(), "description")

  /**
   * Shared by the icon and bg keys, because both carry the same url-only shape.
   */
  private val remoteLoyaltyTierIconAdapter: JsonAdapter<RemoteLoyaltyTierIcon?> =
      moshi.adapter(RemoteLoyaltyTierIcon::class.java, emptySet(), "icon")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi can find an adapter that reads
   * each list entry as a RemoteLoyaltyTierLevel instead of a plain map.
   */
  private val nullableListOfRemoteLoyaltyTierLevelAdapter:
      JsonAdapter<List<RemoteLoyaltyTierLevel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteLoyaltyTierLevel::class.java),
      emptySet(), "levels")

  /**
   * The map keys stay strings, and each value is read as a RemoteLoyaltyTierRate with play and
   * scan.
   */
  private val nullableMapOfStringRemoteLoyaltyTierRateAdapter:
      JsonAdapter<Map<String, RemoteLoyaltyTierRate>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      RemoteLoyaltyTierRate::class.java), emptySet(), "rates")

  private val remoteLoyaltyColorsAdapter: JsonAdapter<RemoteLoyaltyColors?> =
      moshi.adapter(RemoteLoyaltyColors::class.java, emptySet(), "colors")

  private val remoteLoyaltyTiersUpgradeAdapter: JsonAdapter<RemoteLoyaltyTiersUpgrade?> =
      moshi.adapter(RemoteLoyaltyTiersUpgrade::class.java, emptySet(), "upgrade")

  /**
   * The boxed Int class is used so the adapter's type is the nullable Int?.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "multiplier")

  override fun fromJson(reader: JsonReader): RemoteLoyaltyTier {
    var rank: String? = null
    var name: String? = null
    var description: RemoteLocaleString? = null
    var icon: RemoteLoyaltyTierIcon? = null
    var levels: List<RemoteLoyaltyTierLevel>? = null
    var rates: Map<String, RemoteLoyaltyTierRate>? = null
    var isPromo: String? = null
    var rewardTheme: String? = null
    // This holds the "bg" value and is passed to the constructor as backgroundImage.
    var bgImage: RemoteLoyaltyTierIcon? = null
    var colors: RemoteLoyaltyColors? = null
    var upgrade: RemoteLoyaltyTiersUpgrade? = null
    var multiplier: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key missing from the input leaves its variable null, and a repeated key overwrites the
      // earlier value. An unknown name returns -1 without being consumed, which is why skipName
      // comes before skipValue.
      when (reader.selectName(options)) {
        0 -> rank = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> description = remoteLocaleStringAdapter.fromJson(reader)
        3 -> icon = remoteLoyaltyTierIconAdapter.fromJson(reader)
        4 -> levels = nullableListOfRemoteLoyaltyTierLevelAdapter.fromJson(reader)
        5 -> rates = nullableMapOfStringRemoteLoyaltyTierRateAdapter.fromJson(reader)
        6 -> isPromo = stringAdapter.fromJson(reader)
        7 -> rewardTheme = stringAdapter.fromJson(reader)
        8 -> bgImage = remoteLoyaltyTierIconAdapter.fromJson(reader)
        9 -> colors = remoteLoyaltyColorsAdapter.fromJson(reader)
        10 -> upgrade = remoteLoyaltyTiersUpgradeAdapter.fromJson(reader)
        11 -> multiplier = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyTier(
        rank = rank,
        name = name,
        description = description,
        icon = icon,
        levels = levels,
        rates = rates,
        isPromo = isPromo,
        rewardTheme = rewardTheme,
        backgroundImage = bgImage,
        colors = colors,
        upgrade = upgrade,
        multiplier = multiplier,
    )
  }

  /**
   * A null tier throws instead of writing JSON null, so callers that need null output must use
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyTier?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is written before its value. With Moshi's default writer settings, a name whose
    // value is null is dropped, unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("rank")
    stringAdapter.toJson(writer, value_.rank)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    remoteLocaleStringAdapter.toJson(writer, value_.description)
    writer.name("icon")
    remoteLoyaltyTierIconAdapter.toJson(writer, value_.icon)
    writer.name("levels")
    nullableListOfRemoteLoyaltyTierLevelAdapter.toJson(writer, value_.levels)
    writer.name("rates")
    nullableMapOfStringRemoteLoyaltyTierRateAdapter.toJson(writer, value_.rates)
    writer.name("is_promo")
    stringAdapter.toJson(writer, value_.isPromo)
    writer.name("reward_theme")
    stringAdapter.toJson(writer, value_.rewardTheme)
    writer.name("bg")
    remoteLoyaltyTierIconAdapter.toJson(writer, value_.backgroundImage)
    writer.name("colors")
    remoteLoyaltyColorsAdapter.toJson(writer, value_.colors)
    writer.name("upgrade")
    remoteLoyaltyTiersUpgradeAdapter.toJson(writer, value_.upgrade)
    writer.name("multiplier")
    nullableIntAdapter.toJson(writer, value_.multiplier)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact length: 21 characters of prefix, 17 for "RemoteLoyaltyTier" and
   * one parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RemoteLoyaltyTier").append(')')
  }
}
