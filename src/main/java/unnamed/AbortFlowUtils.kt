package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

// Rethrows the exception unless it was thrown for the given owner
public fun AbortFlowException.checkOwnership(owner: Any) {
    // Owners are compared by identity, so an equal but distinct owner still causes a rethrow.
    if (this.owner !== owner) throw this
}
