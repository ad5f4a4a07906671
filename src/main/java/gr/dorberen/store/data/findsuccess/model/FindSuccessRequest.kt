/*
 * Holds the fields of a find-success request and maps several snake_case JSON names, such as
 * pam_id and draw_id, onto Kotlin properties.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.openbet.entity.MappedOpenBetOutcome

/**
 * Only uuid and pushOn have defaults (null and 0). played is the one non-null property without a
 * default, so the JSON must supply it.
 */
@JsonClass(generateAdapter = true)
class FindSuccessRequest(
	val barcode: String?,
	val uuid: String? = null,
	@Json(name = "pam_id") val playerId: String?,
	val msisdn: String?,
	val lang: String?,
	var polling: Int?,
	@Json(name = "played") val played: Int,
	val game: String?,
	@Json(name = "wager_id") val wagerId: Long?,
	@Json(name = "draw_id") val firstDrawId: String?,
	@Json(name = "draw_time") val firstDrawTime: Long?,
	@Json(name = "push_on") val pushOn: Int = 0,
	val freebet: Float?,
	@Json(name = "is_tipster") val isTipster: Int?,
	val outcomes: List<MappedOpenBetOutcome>?,
	val type: String?,
	val combo: Int?,
	@Json(name = "consecutive_draws") val consecutiveDraws: Int?,
)
