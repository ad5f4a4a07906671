/*
 * Holds three nullable amounts, any of which may be absent from the JSON.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteWinDetails(
  public val grossAmount: Double?,
  public val netAmount: Double?,
  public val taxAmount: Double?,
)
