/*
 * Maps each sender kind to the one-letter code held in sender.
 */
package unnamed

enum class Sender(val sender: String) {
    guest("G"),
    userId("U"),
    userUUID("W")
}
