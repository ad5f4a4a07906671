/*
 * Defines the contract for a single precondition check, which returns Left with a Failure when it
 * does not hold.
 */
package com.valnevik.sdk.core.feature

import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure

/**
 * True only for a non-null map that has at least one entry.
 */
internal fun Map<*, *>?.isNotNullOrEmpty(): Boolean = this != null && this.isNotEmpty()

interface PreconditionCheck {

    sealed class Params {
        class SessionConfig(val config: Map<*, String?>?) : Params()
    }

    fun check(params: Params): Either<Failure, Unit>

}
