/*
 * Groups a slip's ticket, source, stake, OpapGame sport, freebets and tipster flag with its
 * OpenBetOutcome list; every field is nullable.
 */
package gr.dorberen.store.domain.openbet.entity

import androidx.annotation.Keep
import gr.dorberen.store.domain.game.OpapGame

@Keep
data class OpenBetSlip(
	val ticketId: String?,
	val source: String?,
	val stake: Double?,
	val sport: OpapGame?,
	val freebets: Float?,
	val isTipster: Boolean?,
	val outcomes: List<OpenBetOutcome>?
)
