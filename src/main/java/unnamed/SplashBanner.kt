package unnamed

/**
 * A splash banner as the banners pager shows it: its image and the link a tap opens (empty for
 * none).
 */
data class SplashBanner(
    val imageUrl: String,
    val link: String,
)
