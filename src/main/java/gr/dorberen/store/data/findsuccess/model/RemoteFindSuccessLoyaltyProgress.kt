/*
 * Nullable level, coins and won strings that a response carries under its png key.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFindSuccessLoyaltyProgress(
  val level: String?,
  val coins: String?,
  val won: String?
)
