/*
 * Two-state flag for whether something is shown or hidden.
 */
package unnamed

enum class VisibilityState {
    Shown,
    Hidden;
}
