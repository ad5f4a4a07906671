/*
 * Exposes a ResultFlowSource of T through getState, for implementations to supply.
 */
package unnamed

interface StateProvider<T> {

    fun getState(): ResultFlowSource<T>
}
