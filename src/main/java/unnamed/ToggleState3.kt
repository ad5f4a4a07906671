/*
 * Enumerates three toggle states: on, off and an indeterminate third state.
 */
package unnamed

enum class ToggleState3 { On, Off, Indeterminate }
