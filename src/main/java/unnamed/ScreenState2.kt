/*
 * Closed set of screen states: initial, idle, and errors with optional text or resource.
 */
package unnamed

sealed class ScreenState2 {
    data object Initial : ScreenState2()
    class ErrorMessage(val message: String? = null) : ScreenState2()
    class ErrorResource(val messageResId: Int? = null) : ScreenState2()
    data object Idle : ScreenState2()
}
