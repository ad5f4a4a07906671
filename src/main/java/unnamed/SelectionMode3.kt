/*
 * Declares three selection states, with no data or behavior attached.
 */
package unnamed

enum class SelectionMode3 { None, Selection, Cursor }
