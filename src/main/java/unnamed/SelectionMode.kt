/*
 * Whether items can be selected: not at all, singly, or several together.
 */
package unnamed

enum class SelectionMode {
    NONE,
    SINGLE,
    MULTIPLE
}
