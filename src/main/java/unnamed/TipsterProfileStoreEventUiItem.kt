/*
 * Immutable UI row with id, title, display date text, numeric date and image URL.
 */
package unnamed

data class TipsterProfileStoreEventUiItem (
    val id: String,
    val title: String,
    val showDate: String,
    val date: Long,
    val imageUrl: String
)
