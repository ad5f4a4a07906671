/*
 * Declares an empty internal context element that also implements TimeoutScheduler.
 */
package unnamed

internal class CoroutineExceptionHandlerElement : AbstractContextElement(), TimeoutScheduler {
}
