/*
 * Two stateless screen states, Idle and Done, both singletons.
 */
package unnamed

sealed class ScreenState : BaseState() {
    object Idle : ScreenState()
    object Done : ScreenState()
}
