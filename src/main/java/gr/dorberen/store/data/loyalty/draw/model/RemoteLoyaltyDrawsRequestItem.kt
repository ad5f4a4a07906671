/*
 * Holds one optional integer, archive, mapped to a JSON object with that key.
 */
package gr.dorberen.store.data.loyalty.draw.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyDrawsRequestItem(
  val archive: Int?
)
