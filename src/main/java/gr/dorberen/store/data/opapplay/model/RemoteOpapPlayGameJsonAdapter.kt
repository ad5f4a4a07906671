/*
 * Converts one game object between JSON and RemoteOpapPlayGame, mapping its 37 snake_case keys to
 * camelCase properties. The constructor asks Moshi once for six delegate adapters (boxed Long,
 * String, RemoteLocaleString, and lists of strings, photos and ribbons), and both directions reuse
 * them on every call. fromJson collects each recognised key into a local variable and builds the
 * object after the closing brace. toJson writes the same keys back in the same table order. Nested
 * values such as photos and ribbons are handled by whatever adapters Moshi resolves for those
 * types, for example the photo adapter further down.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

/**
 * NOTE: THIS FILE IS AUTO GENERATED
 *
 * Source: gr.dorberen.store.data.opapplay.model.RemoteOpapPlayGame
 */
public class RemoteOpapPlayGameJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOpapPlayGame>() {
  /**
   * Each name's position in this table is the number selectName returns, so this list and the when
   * branches in fromJson must stay aligned. Inserting a name shifts every later index: with a new
   * key placed before "double", "double" would become index 9 and its value would land in
   * comingSoonDate.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "balanter", "peppers",
      "video_url", "game", "description", "multiplier", "vendors", "double", "coming_soon_date",
      "cylinders", "lines_payment", "lines_payment_show", "coming_soon", "max_win", "min_bet",
      "bonus", "show_lobby", "bonus_types", "cabinets", "categories", "img",
      "img_horizontal_small", "img_horizontal_big", "photos", "similar_games", "hero_game",
      "hero_date_start", "hero_date_end", "promoted_game", "promoted_date_start",
      "promoted_date_end", "hd_game", "popular_game", "popular_date_start", "popular_date_end",
      "ribbons")

  /**
   * A single boxed Long adapter serves every numeric key, from id and balanter through the hero,
   * promoted and popular flags and dates.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * This adapter is shared by every plain string key (peppers, video_url, multiplier, dates shown
   * as text, max_win, min_bet and the rest), not only the key it is labelled with.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "peppers")

  /**
   * Used for game, description and the three image keys img, img_horizontal_small and
   * img_horizontal_big.
   */
  private val localeStringAdapter: JsonAdapter<RemoteLocaleString?> =
      moshi.adapter(RemoteLocaleString::class.java, emptySet(), "game")

  /**
   * Shared by vendors, bonus_types, cabinets, categories and similar_games, which are all lists of
   * strings.
   */
  private val stringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "vendors")

  private val photoListAdapter: JsonAdapter<List<RemoteOpapPlayGamePhoto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteOpapPlayGamePhoto::class.java), emptySet(), "photos")

  private val ribbonListAdapter: JsonAdapter<List<RemoteOpapPlayRibbonItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteOpapPlayRibbonItem::class.java), emptySet(), "ribbons")

  /**
   * Every local starts as null and stays null when its key is absent, so the object is built even
   * from an empty "{}" with no required-field check. If a key appears twice, the later value
   * overwrites the earlier one.
   */
  public override fun fromJson(reader: JsonReader): RemoteOpapPlayGame {
    var id: Long? = null
    var balanter: Long? = null
    var peppers: String? = null
    var videoUrl: String? = null
    var gameName: RemoteLocaleString? = null
    var description: RemoteLocaleString? = null
    var multiplier: String? = null
    var vendors: List<String>? = null
    var doubleValue: Long? = null
    var comingSoonDate: String? = null
    var cylinders: String? = null
    var linesPayment: String? = null
    var linesPaymentShow: String? = null
    var comingSoon: Long? = null
    var maxWin: String? = null
    var minBet: String? = null
    var bonus: Long? = null
    var showLobby: Long? = null
    var bonusTypes: List<String>? = null
    var cabinets: List<String>? = null
    var categories: List<String>? = null
    var img: RemoteLocaleString? = null
    var imgHorizontalSmall: RemoteLocaleString? = null
    var imgHorizontalBig: RemoteLocaleString? = null
    var photos: List<RemoteOpapPlayGamePhoto>? = null
    var similarGames: List<String>? = null
    var heroGame: Long? = null
    var heroDateStart: Long? = null
    var heroDateEnd: Long? = null
    var promotedGame: Long? = null
    var promotedDateStart: Long? = null
    var promotedDateEnd: Long? = null
    var hdGame: Long? = null
    var popularGame: Long? = null
    var popularDateStart: Long? = null
    var popularDateEnd: Long? = null
    var ribbons: List<RemoteOpapPlayRibbonItem>? = null
    // This consumes the opening brace, so input that is not a JSON object fails here before any
    // field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName compares the next name against the precomputed table and returns its index. On
      // -1 the name has not been consumed, which is why the unknown-key branch must skip the name
      // before the value. For example, {"id":5,"x":1,"double":2} takes branch 0, then -1, then 8.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader)
        1 -> balanter = longAdapter.fromJson(reader)
        2 -> peppers = stringAdapter.fromJson(reader)
        3 -> videoUrl = stringAdapter.fromJson(reader)
        // The JSON key "game" is read into gameName, which is then passed as the game property.
        4 -> gameName = localeStringAdapter.fromJson(reader)
        5 -> description = localeStringAdapter.fromJson(reader)
        6 -> multiplier = stringAdapter.fromJson(reader)
        7 -> vendors = stringListAdapter.fromJson(reader)
        // The JSON key "double" is kept in doubleValue and passed as the property named double.
        8 -> doubleValue = longAdapter.fromJson(reader)
        9 -> comingSoonDate = stringAdapter.fromJson(reader)
        10 -> cylinders = stringAdapter.fromJson(reader)
        11 -> linesPayment = stringAdapter.fromJson(reader)
        12 -> linesPaymentShow = stringAdapter.fromJson(reader)
        13 -> comingSoon = longAdapter.fromJson(reader)
        14 -> maxWin = stringAdapter.fromJson(reader)
        15 -> minBet = stringAdapter.fromJson(reader)
        16 -> bonus = longAdapter.fromJson(reader)
        17 -> showLobby = longAdapter.fromJson(reader)
        18 -> bonusTypes = stringListAdapter.fromJson(reader)
        19 -> cabinets = stringListAdapter.fromJson(reader)
        20 -> categories = stringListAdapter.fromJson(reader)
        21 -> img = localeStringAdapter.fromJson(reader)
        22 -> imgHorizontalSmall = localeStringAdapter.fromJson(reader)
        23 -> imgHorizontalBig = localeStringAdapter.fromJson(reader)
        24 -> photos = photoListAdapter.fromJson(reader)
        25 -> similarGames = stringListAdapter.fromJson(reader)
        26 -> heroGame = longAdapter.fromJson(reader)
        27 -> heroDateStart = longAdapter.fromJson(reader)
        28 -> heroDateEnd = longAdapter.fromJson(reader)
        29 -> promotedGame = longAdapter.fromJson(reader)
        30 -> promotedDateStart = longAdapter.fromJson(reader)
        31 -> promotedDateEnd = longAdapter.fromJson(reader)
        32 -> hdGame = longAdapter.fromJson(reader)
        33 -> popularGame = longAdapter.fromJson(reader)
        34 -> popularDateStart = longAdapter.fromJson(reader)
        35 -> popularDateEnd = longAdapter.fromJson(reader)
        36 -> ribbons = ribbonListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested arrays or objects, so the
          // loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    // Reached only once hasNext reports no more names; this consumes the closing brace.
    reader.endObject()
    return RemoteOpapPlayGame(
        id = id,
        balanter = balanter,
        peppers = peppers,
        videoUrl = videoUrl,
        game = gameName,
        description = description,
        multiplier = multiplier,
        vendors = vendors,
        double = doubleValue,
        comingSoonDate = comingSoonDate,
        cylinders = cylinders,
        linesPayment = linesPayment,
        linesPaymentShow = linesPaymentShow,
        comingSoon = comingSoon,
        maxWin = maxWin,
        minBet = minBet,
        bonus = bonus,
        showLobby = showLobby,
        bonusTypes = bonusTypes,
        cabinets = cabinets,
        categories = categories,
        img = img,
        imgHorizontalSmall = imgHorizontalSmall,
        imgHorizontalBig = imgHorizontalBig,
        photos = photos,
        similarGames = similarGames,
        heroGame = heroGame,
        heroDateStart = heroDateStart,
        heroDateEnd = heroDateEnd,
        promotedGame = promotedGame,
        promotedDateStart = promotedDateStart,
        promotedDateEnd = promotedDateEnd,
        hdGame = hdGame,
        popularGame = popularGame,
        popularDateStart = popularDateStart,
        popularDateEnd = popularDateEnd,
        ribbons = ribbons
    )
  }

  /**
   * Writes all 37 keys in the same order as the options table, so output from this method can be
   * read back by fromJson. The value must be non-null because every property is read from it.
   */
  public override fun toJson(writer: JsonWriter, value: RemoteOpapPlayGame?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name call must be followed by exactly one value from a delegate adapter, or the
    // writer's object state breaks.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("balanter")
    longAdapter.toJson(writer, value.balanter)
    writer.name("peppers")
    stringAdapter.toJson(writer, value.peppers)
    writer.name("video_url")
    stringAdapter.toJson(writer, value.videoUrl)
    writer.name("game")
    localeStringAdapter.toJson(writer, value.game)
    writer.name("description")
    localeStringAdapter.toJson(writer, value.description)
    writer.name("multiplier")
    stringAdapter.toJson(writer, value.multiplier)
    writer.name("vendors")
    stringListAdapter.toJson(writer, value.vendors)
    writer.name("double")
    longAdapter.toJson(writer, value.double)
    writer.name("coming_soon_date")
    stringAdapter.toJson(writer, value.comingSoonDate)
    writer.name("cylinders")
    stringAdapter.toJson(writer, value.cylinders)
    writer.name("lines_payment")
    stringAdapter.toJson(writer, value.linesPayment)
    writer.name("lines_payment_show")
    stringAdapter.toJson(writer, value.linesPaymentShow)
    writer.name("coming_soon")
    longAdapter.toJson(writer, value.comingSoon)
    writer.name("max_win")
    stringAdapter.toJson(writer, value.maxWin)
    writer.name("min_bet")
    stringAdapter.toJson(writer, value.minBet)
    writer.name("bonus")
    longAdapter.toJson(writer, value.bonus)
    writer.name("show_lobby")
    longAdapter.toJson(writer, value.showLobby)
    writer.name("bonus_types")
    stringListAdapter.toJson(writer, value.bonusTypes)
    writer.name("cabinets")
    stringListAdapter.toJson(writer, value.cabinets)
    writer.name("categories")
    stringListAdapter.toJson(writer, value.categories)
    writer.name("img")
    localeStringAdapter.toJson(writer, value.img)
    writer.name("img_horizontal_small")
    localeStringAdapter.toJson(writer, value.imgHorizontalSmall)
    writer.name("img_horizontal_big")
    localeStringAdapter.toJson(writer, value.imgHorizontalBig)
    writer.name("photos")
    photoListAdapter.toJson(writer, value.photos)
    writer.name("similar_games")
    stringListAdapter.toJson(writer, value.similarGames)
    writer.name("hero_game")
    longAdapter.toJson(writer, value.heroGame)
    writer.name("hero_date_start")
    longAdapter.toJson(writer, value.heroDateStart)
    writer.name("hero_date_end")
    longAdapter.toJson(writer, value.heroDateEnd)
    writer.name("promoted_game")
    longAdapter.toJson(writer, value.promotedGame)
    writer.name("promoted_date_start")
    longAdapter.toJson(writer, value.promotedDateStart)
    writer.name("promoted_date_end")
    longAdapter.toJson(writer, value.promotedDateEnd)
    writer.name("hd_game")
    longAdapter.toJson(writer, value.hdGame)
    writer.name("popular_game")
    longAdapter.toJson(writer, value.popularGame)
    writer.name("popular_date_start")
    longAdapter.toJson(writer, value.popularDateStart)
    writer.name("popular_date_end")
    longAdapter.toJson(writer, value.popularDateEnd)
    writer.name("ribbons")
    ribbonListAdapter.toJson(writer, value.ribbons)
    writer.endObject()
  }

  /**
   * The initial capacity of 40 equals the exact length of the result: 21 characters for the
   * prefix, 18 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayGame").append(')') }
}
