/*
 * Maps each content type to a string value kept private to the enum.
 */
package unnamed

enum class ContentType(private val value: String) {
    EVENT("event"),
    PROMOTION("promotions")
}
