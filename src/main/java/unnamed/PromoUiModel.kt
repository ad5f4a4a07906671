package unnamed

/** The promotion a sportsbook menu section shows: its texts, picture and link. */
data class PromoUiModel(
    val description: String = "",
    val img: String = "",
    val title: String = "",
    val link: String = "",
)
