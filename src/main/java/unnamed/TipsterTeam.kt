/*
 * Tipster team with an id and a name, both nullable.
 */
package unnamed

data class TipsterTeam(
    val id: String?,
    val name: String?
)
