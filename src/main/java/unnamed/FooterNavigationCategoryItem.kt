/*
 * Holds one footer link: its title, target URL and external flag.
 */
package unnamed

data class FooterNavigationCategoryItem(val external: Boolean, val redirectUrl: String, val title: String)
