/*
 * The @Json names map the capitalised JSON keys "Type" and "Value" onto the lowercase properties
 * type and value.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteRealMoney(
  public val winDetails: RemoteWinDetails?,
  @Json(name = "Type")
  public val type: String?,
  @Json(name = "Value")
  public val `value`: Double?,
)
