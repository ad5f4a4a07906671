/*
 * Holds lobby banners, games and loyalty data, all defaulting to empty or null.
 */
package unnamed

import java.util.Calendar

data class LobbySetup(
    val promotion: List<LobbyBanner> = emptyList(),
    val loyaltyBanners: List<LobbyBanner> = emptyList(),
    val matches: List<LobbyBanner> = emptyList(),
    val about: AboutLoyaltyContent = AboutLoyaltyContent(),
    val games: List<LobbyGame> = emptyList(),
    val loyaltyId: String? = null,
    val bannedDate: Long? = null,
    val isTipster: Boolean = false
) {
    /**
     * False for a null bannedDate; otherwise reads the clock on each access.
     */
    val isBannedDateInFuture: Boolean
        get() = bannedDate != null && bannedDate > Calendar.getInstance().timeInMillis
}
