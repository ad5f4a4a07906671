package unnamed

/** A card of the home's event cards (the CMS's event cards): its picture, before and during the match, and what it opens. */
data class EventCardItem(
    val id: String,
    val sportId: String,
    val type: String,
    val img: String,
    val imgLive: String,
    val link: String,
    val priority: Int,
    val offeredInPlay: Boolean,
    val offeredPregame: Boolean,
)
