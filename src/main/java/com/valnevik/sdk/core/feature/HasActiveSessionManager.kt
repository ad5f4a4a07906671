/*
 * Precondition that fails while any injected session reports an active session, which blocks a
 * scan during a status process.
 */
package com.valnevik.sdk.core.feature

import com.valnevik.sdk.core.feature.PreconditionCheck.Params
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import unnamed.ValnevikSession

class HasActiveSessionManager(private val sessionManagers: List<ValnevikSession>) : PreconditionCheck {
    override fun check(params: Params): Either<Failure, Unit> {
        // Returns on the first session whose hasSession() is true, so an empty list always passes.
        sessionManagers.forEach {
            if (it.hasSession()) {
                return Either.Left(Failure.UnknownError("Cannot run scan when status process is in progress"))
            }
        }
        return Either.Right(Unit)
    }
}
