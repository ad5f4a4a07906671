/*
 * Enumerates the two banner style constants a caller can pick from.
 */
package unnamed

enum class BannerStyle {
    EMPTY_BANNER,
    SIMPLE_BANNER,
}
