/*
 * Three tab constants; ordinals follow HOME, TOURNAMENT, EVENT.
 */
package unnamed

enum class NavTab {
    HOME,
    TOURNAMENT,
    EVENT
}
