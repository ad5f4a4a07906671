/*
 * Lists the three kinds of text edit: insert, delete and replace.
 */
package unnamed

enum class TextEditAction {
    Insert,
    Delete,
    Replace
}
