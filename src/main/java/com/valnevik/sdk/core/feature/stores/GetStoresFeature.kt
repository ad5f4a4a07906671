/*
 * Answers requests for one store or for the whole store list, passing them to StoreManager at once
 * when the global state is usable and not in error. Otherwise the request waits in a coroutine on
 * coroutineScope that collects the state flow and runs it on the first Ready, then cancels itself.
 * There is at most one waiting job per request kind, held in currentStoreGetting and
 * currentStoreListGetting. A second request of the same kind that arrives while one is waiting is
 * dropped with a warning. Completion handlers clear these fields, and the hasEnqueued properties
 * report whether a job is still active.
 */
package com.valnevik.sdk.core.feature.stores

import com.valnevik.sdk.StoreCallback
import com.valnevik.sdk.StoresCallback
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.core.feature.Feature
import com.valnevik.sdk.core.state.GlobalState
import com.valnevik.sdk.core.state.GlobalStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.StoreManager
import unnamed.StoresResultHandler

internal class GetStoresFeature(
    internal val storeManager: StoreManager,
    private val globalStateMachine: GlobalStateManager,
    private val coroutineScope: CoroutineScope
) : Feature<Unit, GetStoresFeature.Params>(globalStateMachine) {
    sealed class Params {

        companion object {
            fun forGetStores(result: StoresCallback): GetStores {
                return GetStores(result)
            }

            fun forGetStore(id: String, result: StoreCallback): GetStore {
                return GetStore(id, result)
            }
        }

        class GetStores(val result: StoresCallback) : Params()
        class GetStore(val id: String, val result: StoreCallback) : Params()
    }

    /**
     * A null or inactive value means a new single-store request may be queued.
     */
    private var currentStoreGetting: Job? = null
    private var currentStoreListGetting: Job? = null

    override fun invoke(params: Params) {
        when (params) {
            is Params.GetStores -> getStores(params.result)
            is Params.GetStore -> getStore(params.id, params.result)
        }
    }

    @Synchronized
    private fun getStore(id: String, result: StoreCallback) {
        // Both checks must pass to run now; a state that is usable but in error still queues and
        // waits for Ready.
        if (!globalStateMachine.isInErrorState() && globalStateMachine.isUsable()) {
            storeManager.getStore(id, result)
        } else {
            enqueueJobStore(id, result)
        }
    }

    @Synchronized
    private fun getStores(result: StoresCallback) {
        if (!globalStateMachine.isInErrorState() && globalStateMachine.isUsable()) {
            storeManager.getStoresUseCase.invoke(UseCase.None(), StoresResultHandler(storeManager, result))
        } else {
            enqueueJobStoreList(result)
        }
    }

    /**
     * False when no job was launched or after the completion handler reset the field to null.
     */
    val hasEnqueuedStoreGetting: Boolean
        get() = currentStoreGetting?.isActive ?: false

    val hasEnqueuedStoreListGetting: Boolean
        get() = currentStoreListGetting?.isActive ?: false

    private fun enqueueJobStore(id: String, result: StoreCallback) {
        // A comparison with != true treats null the same as a finished job, so either one allows a
        // new launch.
        if (currentStoreGetting?.isActive != true) {
            currentStoreGetting = coroutineScope.launch(Dispatchers.Default) {
                // Collecting never ends by itself; the cancel() inside the collector ends the
                // coroutine after the first Ready, so later Ready values don't fetch again.
                globalStateMachine.state.collect { state ->
                    if (state == GlobalState.Ready) {
                        storeManager.getStore(id, result)
                        cancel()
                    }
                }
            }.apply {
                // This runs on normal completion, on the self-cancel above, or when the scope is
                // cancelled, so the field is reset in every case.
                invokeOnCompletion { currentStoreGetting = null }
            }
        } else {
            // The dropped request's callback is never invoked; only the id from the first queued
            // request is fetched.
            Logger.Delegates.w("Already getting the store")
        }
    }

    private fun enqueueJobStoreList(result: StoresCallback) {
        if (currentStoreListGetting?.isActive != true) {
            currentStoreListGetting = coroutineScope.launch(Dispatchers.Default) {
                globalStateMachine.state.collect { state ->
                    if (state == GlobalState.Ready) {
                        // This uses the same use case and handler as the direct path, so callers
                        // get the same result handling whether or not the request waited.
                        storeManager.getStoresUseCase.invoke(UseCase.None(), StoresResultHandler(storeManager, result))
                        cancel()
                    }
                }
            }.apply {
                invokeOnCompletion { currentStoreListGetting = null }
            }
        } else {
            Logger.Delegates.w("Already getting the store list")
        }
    }
}
