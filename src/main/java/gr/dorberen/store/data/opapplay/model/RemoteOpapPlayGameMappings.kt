/*
 * Holds the nullable lookup lists for cabinets, vendors, categories, ribbons and bonus types;
 * bonusTypes maps to the JSON key "bonustypes".
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RemoteOpapPlayGameMappings(
  public val cabinets: List<RemoteOpapPlayCabinet>?,
  public val vendors: List<RemoteOpapPlayVendor>?,
  public val categories: List<RemoteOpapPlayCategory>?,
  public val ribbons: List<RemoteOpapPlayRibbon>?,
  @Json(name = "bonustypes")
  public val bonusTypes: List<RemoteOpapPlayBonusType>?
)
