/*
 * Runs the configured checks in list order and reports either the first failure or success through
 * one of two callbacks.
 */
package com.valnevik.sdk.core.feature

import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.onFailure

class PreconditionsChecker(private val activeChecks: List<PreconditionCheck>) {
    fun runPreconditionChecks(params: PreconditionCheck.Params, onPreconditionsMet: () -> Unit, onPreconditionsFailure: (Failure) -> Unit) {
        // The sequence is lazy, so checks after the first Left never run, and an empty list goes
        // straight to onPreconditionsMet.
        activeChecks.asSequence()
            .map { it.check(params) }.firstOrNull { it.isLeft }.let {
                    it?.onFailure { onPreconditionsFailure(it) } ?: onPreconditionsMet()
                }
    }
}
