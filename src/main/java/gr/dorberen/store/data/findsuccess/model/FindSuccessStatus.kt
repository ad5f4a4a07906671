/*
 * Carries a ticket status code with its general and provider-side descriptions, all nullable.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus

@JsonClass(generateAdapter = true)
data class FindSuccessStatus(
	val code: TicketStatus?,
	val description: String?,
	val providerDescription: String?,
)
