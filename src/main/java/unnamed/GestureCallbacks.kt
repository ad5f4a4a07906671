/*
 * Declares a state value plus action, failure and success callbacks for implementers.
 */
package unnamed

interface GestureCallbacks {

    val state: Any
    val onAction: (Any, Poll<*>, Any?) -> Unit
    val onFailure: (Poll<*>, Any?, Any?) -> ((Throwable, Any?, FailureContext) -> Unit)
    val onSuccess: (Any, Any?, Any?) -> Any?
}
