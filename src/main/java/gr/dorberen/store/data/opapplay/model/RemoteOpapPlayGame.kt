/*
 * Holds one game record as it is decoded from JSON. JsonClass asks Moshi codegen to generate an
 * adapter for it, which works like the category adapter. Each Json annotation maps a snake_case
 * key to its camelCase property. Every property is nullable, so a missing key decodes as null
 * instead of failing. The nested RemoteLocaleString, RemoteOpapPlayGamePhoto and
 * RemoteOpapPlayRibbonItem values are read through their own adapters.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

/**
 * A property without a Json annotation uses its own name as the key, as with "balanter" or
 * "double". Renaming such a property changes the key it reads and writes, so the payload must be
 * checked first.
 */
@JsonClass(generateAdapter = true)
data class RemoteOpapPlayGame(
  val id: Long?,
  val balanter: Long?,
  val peppers: String?,
  @Json(name = "video_url")
  val videoUrl: String?,
  val game: RemoteLocaleString?,
  val description: RemoteLocaleString?,
  val multiplier: String?,
  val vendors: List<String>?,
  val double: Long?,
  @Json(name = "coming_soon_date")
  val comingSoonDate: String?,
  val cylinders: String?,
  @Json(name = "lines_payment")
  val linesPayment: String?,
  @Json(name = "lines_payment_show")
  val linesPaymentShow: String?,
  @Json(name = "coming_soon")
  val comingSoon: Long?,
  @Json(name = "max_win")
  val maxWin: String?,
  @Json(name = "min_bet")
  val minBet: String?,
  val bonus: Long?,
  @Json(name = "show_lobby")
  val showLobby: Long?,
  @Json(name = "bonus_types")
  val bonusTypes: List<String>?,
  val cabinets: List<String>?,
  val categories: List<String>?,
  val img: RemoteLocaleString?,
  @Json(name = "img_horizontal_small")
  val imgHorizontalSmall: RemoteLocaleString?,
  @Json(name = "img_horizontal_big")
  val imgHorizontalBig: RemoteLocaleString?,
  val photos: List<RemoteOpapPlayGamePhoto>?,
  @Json(name = "similar_games")
  val similarGames: List<String>?,
  @Json(name = "hero_game")
  val heroGame: Long?,
  @Json(name = "hero_date_start")
  val heroDateStart: Long?,
  @Json(name = "hero_date_end")
  val heroDateEnd: Long?,
  @Json(name = "promoted_game")
  val promotedGame: Long?,
  @Json(name = "promoted_date_start")
  val promotedDateStart: Long?,
  @Json(name = "promoted_date_end")
  val promotedDateEnd: Long?,
  @Json(name = "hd_game")
  val hdGame: Long?,
  @Json(name = "popular_game")
  val popularGame: Long?,
  @Json(name = "popular_date_start")
  val popularDateStart: Long?,
  @Json(name = "popular_date_end")
  val popularDateEnd: Long?,
  val ribbons: List<RemoteOpapPlayRibbonItem>?,
)
