/*
 * Pairs an Int title with an ordered list of Int paragraphs.
 */
package unnamed

data class FireblazeInfoUiItem(
    val title: Int,
    val paragraphs: List<Int>,
)
