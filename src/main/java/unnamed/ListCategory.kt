/*
 * Three list categories, each carrying a string id equal to its name.
 */
package unnamed

internal enum class ListCategory(val id: String) {
    DEFAULT("DEFAULT"),
    FAVORITE("FAVORITE"),
    UNASSIGNED("UNASSIGNED"),
}
