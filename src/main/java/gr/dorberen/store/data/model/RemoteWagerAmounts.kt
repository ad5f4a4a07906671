/*
 * Six nullable Double amounts, among them gross, net, tax and refund.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteWagerAmounts(
	val gross: Double?,
	val net: Double?,
	val other: Double?,
	val refund: Double?,
	val tax: Double?,
	val freeBet: Double?
)
