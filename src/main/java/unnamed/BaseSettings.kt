package unnamed

/**
 * One numbered section of a game's info sheet (GameInfoList): its title and its text, which is
 * HTML where [isHtml]; [extraRes] is a further resource a section may carry.
 */
open class BaseSettings(
    val number: Int,
    val titleRes: Int,
    val textRes: Int,
    val isHtml: Boolean,
    val extraRes: Int? = null,
)
