/*
 * States of the global machine; Error carries its failure and a previous GlobalState.
 */
package com.valnevik.sdk.core.state

import com.valnevik.sdk.common.Failure

sealed class GlobalState {
    object NotInitialised : GlobalState()
    object Initialising : GlobalState()
    object Ready : GlobalState()
    class Error(val failure: Failure, val previousState: GlobalState) : GlobalState()
}
