/*
 * Immutable data for a footer license block: text, image source, title and year.
 */
package unnamed

data class FooterLicenseModel(
    val content: String,
    val sourceImage: String,
    val title: String,
    val currentYear: Int
)
