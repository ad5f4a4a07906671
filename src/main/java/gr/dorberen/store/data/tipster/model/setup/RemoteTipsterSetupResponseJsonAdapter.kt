/*
 * Converts RemoteTipsterSetupResponse to and from a JSON object by walking a Moshi reader or
 * writer one key at a time. The constructor gets one delegate adapter per value type from the
 * given Moshi instance, and several properties share a delegate. Nested slips, news, stores and
 * leaderboards are therefore parsed by whatever adapters Moshi supplies for those types. fromJson
 * collects values into locals and builds the response once the object closes, while toJson writes
 * every property under its JSON key in a fixed order. The key list in options, the when branches
 * and the toJson names must stay aligned, because they are matched by position and by spelling.
 */
package gr.dorberen.store.data.tipster.model.setup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardResponse
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterUserSlip

/**
 * Build this once per Moshi instance, because all delegate lookups happen here and not on each
 * call.
 */
class RemoteTipsterSetupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTipsterSetupResponse>() {
  /**
   * selectName returns a key's index in this list, or -1 if the key is absent, so this order
   * decides which when branch each key reaches; for example, "followers" is index 11 and goes to
   * longAdapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "onboarding",
      "date_end", "nickname", "avatar", "slips", "news", "news_favorites", "slips_favorites",
      "stores", "store", "followers", "following", "performance", "leaderboards", "winability",
      "performance_alltime", "winability_alltime")

  /**
   * Shared by code, onboarding and following; the boxed Integer type lets a JSON null come through
   * as a Kotlin null, and the last argument only labels the property in error messages.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  /**
   * Shared by dateEnd and followers, so both accept whole numbers beyond the Int range.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "dateEnd")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "nickname")

  private val slipsAdapter: JsonAdapter<List<RemoteTipsterUserSlip>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTipsterUserSlip::class.java),
      emptySet(), "slips")

  private val newsAdapter: JsonAdapter<List<RemoteTipsterNewsItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTipsterNewsItem::class.java),
      emptySet(), "news")

  /**
   * One adapter serves both newsFavorites and slipsFavorites, even though the label names only the
   * first.
   */
  private val stringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "newsFavorites")

  private val storesAdapter: JsonAdapter<List<RemoteAgentStore>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteAgentStore::class.java),
      emptySet(), "stores")

  private val storeAdapter: JsonAdapter<RemoteAgentStore?> =
      moshi.adapter(RemoteAgentStore::class.java, emptySet(), "store")

  /**
   * Shared by performance, winnability and both all-time scores.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "performance")

  private val leaderboardsAdapter: JsonAdapter<RemoteTipsterLeaderboardResponse?> =
      moshi.adapter(RemoteTipsterLeaderboardResponse::class.java, emptySet(), "leaderboards")

  /**
   * A key that never appears leaves its local null, and a repeated key keeps the last value read,
   * so {"code":1,"code":2} yields code 2.
   */
  override fun fromJson(reader: JsonReader): RemoteTipsterSetupResponse {
    reader.beginObject()

    var code: Int? = null
    var onboarding: Int? = null
    var dateEnd: Long? = null
    var nickname: String? = null
    var avatar: String? = null
    var slips: List<RemoteTipsterUserSlip>? = null
    var news: List<RemoteTipsterNewsItem>? = null
    var newsFavorites: List<String>? = null
    var slipsFavorites: List<String>? = null
    var stores: List<RemoteAgentStore>? = null
    var store: RemoteAgentStore? = null
    var followers: Long? = null
    var following: Int? = null
    var performance: Double? = null
    var leaderboards: RemoteTipsterLeaderboardResponse? = null
    var winnability: Double? = null
    var performanceAllTime: Double? = null
    var winnabilityAllTime: Double? = null

    // Loops until the object's closing brace; each branch must consume exactly one value so that
    // the reader stays positioned on the next name.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = integerAdapter.fromJson(reader)
        1 -> onboarding = integerAdapter.fromJson(reader)
        2 -> dateEnd = longAdapter.fromJson(reader)
        3 -> nickname = stringAdapter.fromJson(reader)
        4 -> avatar = stringAdapter.fromJson(reader)
        5 -> slips = slipsAdapter.fromJson(reader)
        6 -> news = newsAdapter.fromJson(reader)
        7 -> newsFavorites = stringListAdapter.fromJson(reader)
        8 -> slipsFavorites = stringListAdapter.fromJson(reader)
        9 -> stores = storesAdapter.fromJson(reader)
        10 -> store = storeAdapter.fromJson(reader)
        11 -> followers = longAdapter.fromJson(reader)
        12 -> following = integerAdapter.fromJson(reader)
        13 -> performance = doubleAdapter.fromJson(reader)
        14 -> leaderboards = leaderboardsAdapter.fromJson(reader)
        15 -> winnability = doubleAdapter.fromJson(reader)
        16 -> performanceAllTime = doubleAdapter.fromJson(reader)
        17 -> winnabilityAllTime = doubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name: skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    // Reached only after every name/value pair has been consumed; no property is required, so
    // construction cannot fail on missing keys.
    reader.endObject()

    return RemoteTipsterSetupResponse(
        code = code,
        onboarding = onboarding,
        dateEnd = dateEnd,
        nickname = nickname,
        avatar = avatar,
        slips = slips,
        news = news,
        newsFavorites = newsFavorites,
        slipsFavorites = slipsFavorites,
        stores = stores,
        store = store,
        followers = followers,
        following = following,
        performance = performance,
        leaderboards = leaderboards,
        winnability = winnability,
        performanceAllTime = performanceAllTime,
        winnabilityAllTime = winnabilityAllTime
    )
  }

  /**
   * Writes all 18 keys in the same order as options; null properties are passed to their delegate
   * rather than skipped here.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteTipsterSetupResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()

    writer.name("code")
    integerAdapter.toJson(writer, value_.code)

    writer.name("onboarding")
    integerAdapter.toJson(writer, value_.onboarding)

    writer.name("date_end")
    longAdapter.toJson(writer, value_.dateEnd)

    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)

    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)

    writer.name("slips")
    slipsAdapter.toJson(writer, value_.slips)

    writer.name("news")
    newsAdapter.toJson(writer, value_.news)

    writer.name("news_favorites")
    stringListAdapter.toJson(writer, value_.newsFavorites)

    writer.name("slips_favorites")
    stringListAdapter.toJson(writer, value_.slipsFavorites)

    writer.name("stores")
    storesAdapter.toJson(writer, value_.stores)

    writer.name("store")
    storeAdapter.toJson(writer, value_.store)

    writer.name("followers")
    longAdapter.toJson(writer, value_.followers)

    writer.name("following")
    integerAdapter.toJson(writer, value_.following)

    writer.name("performance")
    doubleAdapter.toJson(writer, value_.performance)

    writer.name("leaderboards")
    leaderboardsAdapter.toJson(writer, value_.leaderboards)

    // The key keeps the single-l spelling used in options, so the output reads back into
    // winnability.
    writer.name("winability")
    doubleAdapter.toJson(writer, value_.winnability)

    writer.name("performance_alltime")
    doubleAdapter.toJson(writer, value_.performanceAllTime)

    writer.name("winability_alltime")
    doubleAdapter.toJson(writer, value_.winnabilityAllTime)

    writer.endObject()
  }

  /**
   * The 48 only presizes the builder; the result is the fixed label for this adapter.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoteTipsterSetupResponse").append(')')
  }
}
