/*
 * Describes one loyalty tier as read from JSON, with every field nullable so that any key may be
 * absent.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

/**
 * Three JSON keys differ from the property names: is_promo, reward_theme and bg. isPromo is kept
 * as text, not as a boolean.
 */
@JsonClass(generateAdapter = true)
public data class RemoteLoyaltyTier(
  public val rank: String?,
  public val name: String?,
  public val description: RemoteLocaleString?,
  public val icon: RemoteLoyaltyTierIcon?,
  public val levels: List<RemoteLoyaltyTierLevel>?,
  public val rates: Map<String, RemoteLoyaltyTierRate>?,
  @Json(name = "is_promo")
  public val isPromo: String?,
  @Json(name = "reward_theme")
  public val rewardTheme: String?,
  @Json(name = "bg")
  public val backgroundImage: RemoteLoyaltyTierIcon?,
  public val colors: RemoteLoyaltyColors?,
  public val upgrade: RemoteLoyaltyTiersUpgrade?,
  public val multiplier: Int?,
)
