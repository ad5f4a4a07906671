/*
 * Plain value holding one sport's id, display name and icon URL for the UI.
 */
package unnamed

data class AllSportUi(
    val id: String,
    val name: String,
    val iconUrl: String,
)
