/*
 * A closed set of ten stateless singleton states. A when over SealedState that covers all ten
 * needs no else branch.
 */
package unnamed

sealed class SealedState {
    object Idle : SealedState()
    object Loading : SealedState()
    object Success : SealedState()
    object Failure : SealedState()
    object Empty : SealedState()
    object Error : SealedState()
    object Cancelled : SealedState()
    object Pending : SealedState()
    object Expired : SealedState()
    object Closed : SealedState()
}
