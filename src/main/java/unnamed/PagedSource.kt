/*
 * Declares InitialLoadMode, which chooses whether an initial refresh is launched or skipped.
 */
package unnamed

abstract class PagedSource<Key, Value> {

    enum class InitialLoadMode {
        LAUNCH_INITIAL_REFRESH,
        SKIP_INITIAL_REFRESH
    }
}
