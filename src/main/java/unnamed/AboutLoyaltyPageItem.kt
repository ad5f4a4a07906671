package unnamed

/** One page of the loyalty programme's "about" content, its texts in the app's language. */
data class AboutLoyaltyPageItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val text: String,
    val icon: String,
    val imageUrl: String,
    val fallbackEnglishTitle: String,
)
