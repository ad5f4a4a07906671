/*
 * A sealed dispatcher that also schedules timeouts and exposes an immediate instance of its own
 * type.
 */
package unnamed

internal sealed class ExecutorDispatcher2 : MainDispatcher(), TimeoutScheduler {
    abstract val immediate: ExecutorDispatcher2
}
