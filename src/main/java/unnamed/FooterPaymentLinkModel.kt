/*
 * Holds an image source string and a title as an immutable value.
 */
package unnamed

data class FooterPaymentLinkModel(
    val sourceImage: String,
    val title: String
)
