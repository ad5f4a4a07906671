/*
 * Describes one wager as received remotely: identifiers, CRC codes, terminal, retailer and
 * channel, nested details, a winnings list and promotion outcomes, all nullable.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.promotions.core.model.RemotePromotionOutcome

@JsonClass(generateAdapter = true)
data class RemoteWager(
	val wagerId: Long?,
	val serialNumbers: List<String>?,
	val crcCode: Long?,
	val hexCrcCode: String?,
	val transactionId: String?,
	val guid: String?,
	val terminalId: String?,
	val retailerId: Long?,
	val operator: Int?,
	val channelId: Int?,
	val wager: RemoteWagerDetails?,
	val winningsList: List<RemoteWagerWinnings>?,
	val kinoSystemEnabled: Boolean?,
	val promotionOutcomes: List<RemotePromotionOutcome>?
)
