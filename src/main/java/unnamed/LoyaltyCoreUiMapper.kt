package unnamed

/** The lobby's loyalty header: the player's tier, its icon and the player's coins. */
data class LoyaltyHeaderUiModel(
    val tierName: String?,
    val tierIcon: String?,
    val coins: String?,
)

/** Maps the player's loyalty status (LoyaltySetupBroadcast.progress) to the lobby's header; none yet gives an empty header. */
class LoyaltyCoreUiMapper {
    fun map(progress: LoyaltyProgress?): LoyaltyHeaderUiModel = LoyaltyHeaderUiModel(
        tierName = progress?.currentTier?.name,
        tierIcon = progress?.currentTier?.icon,
        coins = progress?.user?.coins,
    )
}
