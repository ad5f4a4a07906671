/*
 * Adds close() to ContextMenuState, which sets its status to Closed.
 */
package unnamed

fun ContextMenuState.close() {
    status = ContextMenuState.Status.Closed
}
