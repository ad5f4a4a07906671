/*
 * Supplies the play-and-get screen with an item list, a current tooltip and a banned flag.
 * getPlayAndGetItems starts two coroutines. One maps each broadcast emission into items. The other
 * waits 600 ms, starts the ban listener, runs the fetch use case and then loads unshown tooltips.
 * itemsList keeps the last published list so onSortClicked can reorder it. tooltipQueue holds the
 * pending tooltips, and its head is what tooltip publishes until advanceTooltip moves on.
 */
package gr.dorberen.store.ui.loyalty.playandget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay
import java.util.LinkedList
import java.util.Queue
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.GetNonShownPlayAndGetTooltipsUseCase
import unnamed.GetPlayAndGetUseCase
import unnamed.LobbySetupBroadcast
import unnamed.LoyaltyPlayAndGetBroadcast
import unnamed.PlayAndGetItem
import unnamed.PlayAndGetSortEvent
import unnamed.PlayAndGetTooltip
import unnamed.PlayAndGetUiMapper
import unnamed.SetPlayAndGetTooltipShownUseCase

class PlayAndGetViewModel(
    private val getPlayAndGetUseCase: GetPlayAndGetUseCase,
    private val playAndGetUiMapper: PlayAndGetUiMapper,
    private val loyaltyPlayAndGetBroadcast: LoyaltyPlayAndGetBroadcast,
    private val getNonShownPlayAndGetTooltipsUseCase: GetNonShownPlayAndGetTooltipsUseCase,
    private val setPlayAndGetTooltipShownUseCase: SetPlayAndGetTooltipShownUseCase,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    private val _items = MutableLiveData<List<PlayAndGetItem>>() // mutable
    val items: LiveData<List<PlayAndGetItem>> = _items // immutable

    private val _tooltip = MutableLiveData<PlayAndGetTooltip?>() // mutable
    val tooltip: LiveData<PlayAndGetTooltip?> = _tooltip // immutable

    /**
     * Last list published to items; onSortClicked builds the new order from it.
     */
    private var itemsList: List<PlayAndGetItem> = listOf()

    /**
     * Replaced wholesale when tooltips load; the head is the tooltip on screen.
     */
    private var tooltipQueue: Queue<PlayAndGetTooltip> = LinkedList()

    private val _isUserBanned = MutableLiveData<Boolean>()
    val isUserBanned: LiveData<Boolean> = _isUserBanned

    /**
     * Each call launches its own collectors.
     */
    fun getPlayAndGetItems() {
        launch {

            loyaltyPlayAndGetBroadcast.observeItems()
                .collect {
                    // Every emission overwrites itemsList, so a new emission discards any reversal
                    // made by onSortClicked.
                    itemsList = playAndGetUiMapper(it)
                    _items.value = itemsList
                }

        }

        launch {

            // 600ms delay
            delay(600)

            // listeners
            subscribeForIsUserBanned()

            // Tooltips are requested only after this call returns.
            getPlayAndGetUseCase()

            // tooltip logic
            handleTooltips()
        }
    }

    private fun handleTooltips() {
        launch {
            val queue = getNonShownPlayAndGetTooltipsUseCase()
            if (queue.isEmpty()) {
                _tooltip.value = null
            }
            // The loaded queue replaces any earlier one rather than merging with it.
            tooltipQueue = queue
            // peek returns null on an empty queue, so tooltip is null in that case.
            _tooltip.value = tooltipQueue.peek()
        }
    }

    private fun subscribeForIsUserBanned() {
        launch {
            lobbySetupBroadcast.setup.collect {
                _isUserBanned.value = it.isBannedDateInFuture
            }
        }
    }

    fun onSortClicked() {
        launch {
            // Logging runs in its own coroutine, so the reorder below does not wait for it.
            logEventUseCase.logCase(PlayAndGetSortEvent())
        }
        // Reverses the current order, so [A, B, C] becomes [C, B, A] and a second click restores
        // [A, B, C].
        itemsList = itemsList.map { it.copy() }.reversed().toList()
        _items.value = itemsList
    }

    fun advanceTooltip() {

        // poll removes the head, which is the tooltip being dismissed.
        val tooltipToSetShown = tooltipQueue.poll()

        if (tooltipToSetShown == null) {
            _tooltip.value = null
            return
        }

        // Only the dismissed tooltip is marked shown. With [T1, T2], the first call marks T1 and
        // shows T2, and the second marks T2 and publishes null.
        setPlayAndGetTooltipShownUseCase(tooltipToSetShown)

        if (tooltipQueue.peek() == null) {
            _tooltip.value = null
            return
        }

        _tooltip.value = tooltipQueue.peek()
    }
}
