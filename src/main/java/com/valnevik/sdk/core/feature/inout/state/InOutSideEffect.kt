/*
 * Declares Log as the only side effect the in/out state machine can emit.
 */
package com.valnevik.sdk.core.feature.inout.state

internal sealed class InOutSideEffect {
    object Log : InOutSideEffect()
}
