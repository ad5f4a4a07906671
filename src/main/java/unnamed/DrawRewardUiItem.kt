/*
 * Immutable pair of an image URL and description text for one UI item.
 */
package unnamed

data class DrawRewardUiItem(
    val imageUrl: String,
    val description: String
)
