/*
 * A file-private state: focused, or unfocused with empty or non-empty content.
 */
package unnamed

private enum class FocusState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
