package unnamed

/**
 * One page of the loyalty programme's "about" (LoyaltyAboutScreen lists its [icon] and [iconText]; its details show
 * [image], [top] and [description], and a button when the page has one).
 */
data class AboutItem(
    val description: String,
    val top: String,
    val buttonUrl: String?,
    val buttonText: String?,
    val image: String,
    val icon: String,
    val iconText: String,
)
