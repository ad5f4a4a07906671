package unnamed

/**
 * Defines the functions necessary to schedule and cancel prefetch requests for [Matcher2]s.
 */
interface PrefetchScheduler : PrefetchRequestHandler {
  /**
   * Schedule a prefetch operation for [prefetchRequest].
   *
   * Note: for [PrefetchScheduler], [handle] is a simple pass-through to [schedulePrefetch].
   *
   * @param  prefetchRequest  The prefetch request to be processed.
   */
  override fun handle(prefetchRequest: Matcher2) {
    // Implementers supply only scheduling and cancelling. Every handled request is routed to
    // scheduling, never to cancellation.
    schedulePrefetch(prefetchRequest)
  }

  /**
   * Cancel any scheduled prefetch requests that match [prefetchRequest].
   *
   * @param prefetchRequest  The prefetch request to be cancelled.
   */
  fun cancelPrefetch(prefetchRequest: Matcher2)

  /**
   * Schedule a prefetch operation for [prefetchRequest].
   *
   * @param  prefetchRequest  The prefetch request to be scheduled.
   */
  fun schedulePrefetch(prefetchRequest: Matcher2)
}
