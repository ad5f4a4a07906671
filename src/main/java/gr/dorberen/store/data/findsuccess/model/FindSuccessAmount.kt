/*
 * Carries a result's tax, gross and net figures, any of which may be null.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindSuccessAmount(
	val tax: Double?,
	val gross: Double?,
	val net: Double?,
)
