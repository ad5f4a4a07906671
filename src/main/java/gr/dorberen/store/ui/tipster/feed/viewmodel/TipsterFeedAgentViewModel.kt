/*
 * Fetches the hot bets for the store held in the tipster setup store and writes them, mapped for
 * display, into the Compose state the screen reads. Both entry points fetch and map the same way,
 * but init leaves the loading flag alone and has no error handling, while loadFeed sets isLoading,
 * logs any exception and clears the flag only after delayFor returns. The screen reads the state
 * through slipsStateFlow, while this class changes the fields inside the one state object.
 */
package gr.dorberen.store.ui.tipster.feed.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import timber.log.Timber
import unnamed.BaseViewModel
import unnamed.GetStoreHotBetsUseCase
import unnamed.TipsterFeedAgentUiState
import unnamed.TipsterSetupStore
import unnamed.TipsterSlipsMapper
import unnamed.delayFor

internal class TipsterFeedAgentViewModel(
    private val tipsterSetupBroadcast: TipsterSetupStore,
    private val getStoreHotBetsUseCase: GetStoreHotBetsUseCase,
    private val tipsterFeedSlipsUiMapper: TipsterSlipsMapper,
) : BaseViewModel() {

    private val slipsState: MutableState<TipsterFeedAgentUiState> =
        mutableStateOf(TipsterFeedAgentUiState())
    val slipsStateFlow: State<TipsterFeedAgentUiState> = slipsState

    fun init() {
        launch {
            // If the setup, its store or its store number is null, the call receives an empty
            // string instead.
            val topSlips =
                getStoreHotBetsUseCase.getStoreHotBets(
                    tipsterSetupBroadcast.setupState.value?.store?.storeNumber.orEmpty(),
                )
            // The state object itself is never replaced; only its hotBets holder is assigned, so
            // the screen must observe that inner state to see the new list.
            slipsState.value.hotBets.value =
                tipsterFeedSlipsUiMapper.mapHotBets(topSlips)
        }
    }

    fun loadFeed() {
        launch {
            try {
                slipsState.value.isLoading.value = true
                val topSlips =
                    getStoreHotBetsUseCase.getStoreHotBets(
                        tipsterSetupBroadcast.setupState.value?.store?.storeNumber.orEmpty(),
                    )
                slipsState.value.hotBets.value =
                    tipsterFeedSlipsUiMapper.mapHotBets(topSlips)
            } catch (ex: Exception) {
                // On failure the previous hotBets list stays as it was and the exception is only
                // logged, tagged with this class's simple name.
                Timber.tag(this@TipsterFeedAgentViewModel::class.simpleName.toString())
                    .e(ex)
            } finally {
                // The finally block runs after both success and failure, so isLoading is always
                // cleared, but only once delayFor has returned.
                delayFor()
                slipsState.value.isLoading.value = false
            }
        }
    }
}
