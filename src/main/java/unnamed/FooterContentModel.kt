/*
 * Holds a footer's redirect URL, image source and title, with the title kept private to the class.
 */
package unnamed

data class FooterContentModel(
    val redirectUrl: String,
    val sourceImage: String,
    private val title: String
)
