/*
 * Holds one shared composable lambda that emits nothing.
 */
package unnamed

public object ComposableSingletonsHistory {
    public val lambda1: @Composable () -> Unit = {
    }
}
