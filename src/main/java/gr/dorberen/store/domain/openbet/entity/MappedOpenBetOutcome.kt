/*
 * Holds one outcome's category, class, type, event and market ids, all nullable, with
 * eventStartDate as a Long.
 */
package gr.dorberen.store.domain.openbet.entity

import androidx.annotation.Keep

@Keep
data class MappedOpenBetOutcome(
	val categoryId: String?,
	val classId: String?,
	val typeId: String?,
	val eventId: String?,
	val marketId: String?,
	val eventStartDate: Long?
)
