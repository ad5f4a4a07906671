/*
 * Lists the two challenge methods, S256 and plain, each given a string.
 */
package unnamed

enum class ChallengeMethod(value: String) {
    S256("S256"),
    PLAIN("plain")
}
