package unnamed

/** A slip a tipster shared, with who shared it and when. */
data class TipsterUserSlip(
    val slip: TipsterSlip?,
    val avatarId: String?,
    val loyaltyId: String?,
    val time: Long?,
    val nickname: String?,
    val favoritesCount: Long?
)
