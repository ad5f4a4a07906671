package unnamed

/**
 * A splash banner as the app settings carry it; either value is null when missing.
 */
data class PromoItem(
    val imageUrl: String?,
    val clickUrl: String?,
)
