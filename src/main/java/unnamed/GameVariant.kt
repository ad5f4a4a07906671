/*
 * Lists the two game variants, greyhound and marble, with no extra data.
 */
package unnamed

enum class GameVariant {
    GREYHOUND,
    MARBLE
}
