/*
 * Holds a meeting's id, code and number; isEmpty ignores number.
 */
package unnamed

data class Meeting(
    val id: String = "",
    val code: String = "",
    val number: Int = 0
) {
    val isEmpty get() = code.isEmpty() && id.isEmpty()
}
