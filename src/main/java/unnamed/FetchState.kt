/*
 * A sealed state hierarchy with a single singleton case, so when-expressions over it stay
 * exhaustive.
 */
package unnamed

sealed class FetchState {
    data object FetchData : FetchState()
}
