/*
 * A titled group of footer navigation items, compared by value.
 */
package unnamed

data class FooterNavigationCategory(
    val title: String,
    val navigationItemList: List<FooterNavigationCategoryItem>,
)
