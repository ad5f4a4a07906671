/*
 * A sealed loader state whose only case, HideLoader, signals hiding the loader.
 */
package unnamed

sealed class LoaderState {
    data object HideLoader : LoaderState()
}
