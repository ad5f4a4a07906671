/*
 * Sole side effect available to the global state machine's transitions.
 */
package com.valnevik.sdk.core.state

sealed class GlobalSideEffect {
    object Log : GlobalSideEffect()
}
