/*
 * Pairs a string id and a name as an immutable data-class value.
 */
package unnamed

data class SportDetails(
    val id: String,
    val name: String
)
