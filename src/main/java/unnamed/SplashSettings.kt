package unnamed

/**
 * The app settings fetched at startup. The flags are the remote 0/1 values.
 */
data class SplashSettings(
    val chatbotVisible: Int?,
    val splashBannersVisible: Int?,
    val disableClones: Int?,
    val banners: List<PromoItem>?,
    val footballPartyUrl: String?,
    val bigWinnabilitySetup: BigWinnabilitySetup?,
    /** The in-store poll's address, opened once the player is found in a store. */
    val pollInStoreText: String? = null,
)
