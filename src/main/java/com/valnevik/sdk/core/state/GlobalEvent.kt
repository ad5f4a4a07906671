/*
 * Events fed to the global state machine; OnError carries the failure that caused it.
 */
package com.valnevik.sdk.core.state

import com.valnevik.sdk.common.Failure

sealed class GlobalEvent {
    object OnStarted : GlobalEvent()
    object OnInitialised : GlobalEvent()
    class OnError(val failure: Failure) : GlobalEvent()
    object OnErrorResolved : GlobalEvent()
}
