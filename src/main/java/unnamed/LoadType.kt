/*
 * Enumerates three kinds of load, REFRESH, PREPEND and APPEND, with no further data.
 */
package unnamed

enum class LoadType {
    REFRESH,
    PREPEND,
    APPEND,
}
