/*
 * Builds a scheduled executor through ExecutorFactory with the given thread count and name.
 */
package unnamed

internal fun createSource(threads: Int, name: String): l81 =
    ExecutorFactory.createScheduledExecutor(threads, name)
