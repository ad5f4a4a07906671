/*
 * An immutable value pairing a name with an id, where equality compares both fields.
 */
package unnamed

data class MessageSubject(
    val name: String,
    val id: String,
)
