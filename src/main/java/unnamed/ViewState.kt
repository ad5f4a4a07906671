/*
 * Contract for screen states exposing a loading flag and an error flag.
 */
package unnamed

interface ViewState {

    val isLoading: Boolean

    val isError: Boolean
}
