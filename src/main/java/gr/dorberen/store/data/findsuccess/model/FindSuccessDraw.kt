/*
 * Holds a draw's date and remaining draw count, both as nullable strings.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindSuccessDraw(
	val date: String?,
	val remainingDraws: String?,
)
