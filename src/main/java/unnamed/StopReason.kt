/*
 * Tells stopping because a bound was reached apart from stopping because the work finished.
 */
package unnamed

enum class StopReason {
    BoundReached,

    Finished,
}
