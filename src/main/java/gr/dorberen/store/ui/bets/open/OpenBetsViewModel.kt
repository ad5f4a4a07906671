/*
 * Loads the Kino open bets from a use-case flow, maps each emitted list into list items exposed
 * through bets, and turns a clicked item into a navigation event. The view calls initOpenBets to
 * start loading and onBetClicked to open details. The saved-state flag and the in-memory bets
 * together decide whether a later initOpenBets call loads again.
 */
package gr.dorberen.store.ui.bets.open

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import unnamed.BaseViewModel
import unnamed.BetAreaItem
import unnamed.GetOpenBetsUseCase
import unnamed.BetListItem
import unnamed.OpenBetsMapper
import unnamed.R
import unnamed.TrackedLiveData
import unnamed.WagerWrapperContract
import unnamed.formatAmountWithEuro
import unnamed.formatMillis

class OpenBetsViewModel(
    private val getOpenBetsUseCase: GetOpenBetsUseCase,
    private val openBetsMapper: OpenBetsMapper,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Each value pairs a destination id with the arguments for it.
     */
    private val _navigation = TrackedLiveData<Pair<Int, Bundle?>>()
    val navigation: LiveData<Pair<Int, Bundle?>>
        get() = _navigation
    private val _bets = TrackedLiveData<List<BetListItem>>()
    val bets: LiveData<List<BetListItem>>
        get() = _bets

    // Kept in the saved state so the open bets are loaded only once
    private var isAlreadyCreated: Boolean? by SaveStateDelegate<Boolean?>(
        savedStateHandle = savedStateHandle,
        key = "SAVE_STATE_OPEN_BETS"
    )

    /**
     * Every missing field falls back to an empty string, so the bundle always holds all ten keys.
     * A null betAreaItem still navigates, with every value empty.
     */
    private fun postBetDetails(betAreaItem: BetAreaItem?) {
        val bundle = bundleOf(
            "requestKey" to "LIVE_DRAW_BET_BARCODE_REQUEST_KEY",
            "barcode" to (betAreaItem?.barcode ?: ""),
            "taxAmount" to (betAreaItem?.taxAmount?.run { formatAmountWithEuro() } ?: ""),
            "netAmount" to (betAreaItem?.winningAmount?.run { formatAmountWithEuro() } ?: ""),
            "grossAmount" to (betAreaItem?.grossAmount?.run { formatAmountWithEuro() } ?: ""),
            "dateCreated" to (betAreaItem?.date?.run {
                formatMillis(format = "dd MMM yyyy, HH:mm")
            } ?: ""),
            "firstDrawDate" to (betAreaItem?.firstParticipatingDrawDate?.run {
                formatMillis(format = "dd MMM yyyy, HH:mm")
            } ?: ""),
            "firstDrawNumber" to (betAreaItem?.firstParticipatingDraw?.toString() ?: ""),
            "lastDrawDate" to (betAreaItem?.lastParticipatingDrawDate?.run {
                formatMillis(format = "dd MMM yyyy, HH:mm")
            } ?: ""),
            "lastDrawNumber" to (betAreaItem?.lastParticipatingDraw?.toString() ?: ""),
        )
        // The value is set only after the bundle is complete, so observers get destination and
        // arguments together.
        _navigation.value =
            Pair(R.id.openBetDetails, bundle)
    }

    fun onBetClicked(item: BetListItem) {
        postBetDetails(betAreaItem = item.betArea)
    }

    private inner class OpenBetsCollector : FlowCollector<List<WagerWrapperContract>> {
        /**
         * Each emission replaces the whole list rather than adding to it.
         */
        override suspend fun emit(value: List<WagerWrapperContract>) {
            _bets.value = openBetsMapper.map(value)
        }
    }

    fun initOpenBets() {
        // Only true with bets already in memory skips loading; null (nothing saved yet) or false loads again.
        if (isAlreadyCreated == true && _bets.value != null) return
        // flowOn moves only the upstream use-case work to the IO dispatcher. The collector's emit
        // runs in the coroutine's own context.
        launch {
            getOpenBetsUseCase(OpapGame.KINO)
                .flowOn(Dispatchers.IO)
                .collect(OpenBetsCollector())
            // The flag is set only after collect returns, so it stays unset if the flow never
            // completes or throws.
            isAlreadyCreated = true
        }
    }
}
