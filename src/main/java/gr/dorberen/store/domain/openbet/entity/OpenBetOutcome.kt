/*
 * Carries the same nullable id fields as MappedOpenBetOutcome, but eventStartDate is a String
 * here.
 */
package gr.dorberen.store.domain.openbet.entity

import androidx.annotation.Keep

@Keep
data class OpenBetOutcome(
	val categoryId: String?,
	val classId: String?,
	val typeId: String?,
	val eventId: String?,
	val marketId: String?,
	val eventStartDate: String?
)
