/*
 * Lists three selection modes, each carrying a string value equal to its name.
 */
package unnamed

enum class SelectionMode4(val value: String) {
    NONE("NONE"),
    HIGHER("HIGHER"),
    ALL("ALL")
}
