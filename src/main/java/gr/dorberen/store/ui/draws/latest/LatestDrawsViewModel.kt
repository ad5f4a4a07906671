/*
 * Loads the latest past draw of nine games and publishes them, in display order, as UI items for a
 * draws screen. fetchLatestDraws fetches each game's draw in turn inside a coroutine, moves the
 * games named by the lobby setup to the front in the lobby's order, keeps the rest in a fixed
 * order, drops missing draws and maps the result into draws. isLoading is set to true when this
 * work starts and set back to false after it. A saved flag and the in-memory list decide whether a
 * call fetches again. reload clears that flag first, so it always fetches.
 */
package gr.dorberen.store.ui.draws.latest

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.ActiveDraw
import unnamed.BaseViewModel
import unnamed.DrawsUiMapper
import unnamed.DrawUiItem
import unnamed.GetPastDrawUseCase
import unnamed.LobbySetupBroadcast
import unnamed.TrackedLiveData
import unnamed.delayFor

class LatestDrawsViewModel(
    private val getPastDrawUseCase: GetPastDrawUseCase,
    private val drawsUiMapper: DrawsUiMapper,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val mutableDialog = TrackedLiveData<Triple<Int, Bundle, NavOptions>>()
    val dialog: LiveData<Triple<Int, Bundle, NavOptions>> = mutableDialog

    private val mutableToast = TrackedLiveData<NavDirections>()
    val toast: LiveData<NavDirections> = mutableToast

    private val mutableSelectedGameId = TrackedLiveData<String>()
    val selectedGameId: LiveData<String> = mutableSelectedGameId

    private val mutableDraws = MutableLiveData<List<DrawUiItem>>()
    val draws: LiveData<List<DrawUiItem>> = mutableDraws

    /**
     * Starts false. Each fetch sets it to true before the first request and back to false only
     * after the list is published and delayFor returns.
     */
    private val mutableIsLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableIsLoading

    /**
     * Persisted in the SavedStateHandle; a recreated screen refetches only when no draws are held
     * in memory. It is null until the first load completes.
     */
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(
        savedStateHandle,
        "SAVED_STATE_LATEST_DRAWS",
    )

    fun fetchLatestDraws() {

        // The load is skipped only when the saved flag is true and a list is held in memory. After
        // the process is recreated the flag survives but the LiveData starts empty, so the draws
        // are fetched again. When the same ViewModel is reused, nothing is reloaded.
        if (isAlreadyCreated == true && mutableDraws.value != null) return

        launch {
            mutableIsLoading.emit(true)

            // The requests run one after another, each suspending until it returns. Any of them
            // may yield null; those draws are dropped before mapping.
            val tzokerDraw = getPastDrawUseCase(gameId = OpapGame.TZOKER.gameId)
            val kinoDraw = getPastDrawUseCase(gameId = OpapGame.KINO.gameId)
            val lottoDraw = getPastDrawUseCase(gameId = OpapGame.LOTTO.gameId)
            val protoDraw = getPastDrawUseCase(gameId = OpapGame.PROTO.gameId)
            val powerspinDraw = getPastDrawUseCase(gameId = OpapGame.POWERSPIN.gameId)
            val extra5Draw = getPastDrawUseCase(gameId = OpapGame.EXTRA5.gameId)
            val super3Draw = getPastDrawUseCase(gameId = OpapGame.SUPER3.gameId)
            val eurojackpotDraw = getPastDrawUseCase(gameId = OpapGame.EUROJACKPOT.gameId)
            val fireblazeDraw = getPastDrawUseCase(gameId = OpapGame.FIREBLAZE.gameId)

            // This is the fallback order for games the lobby does not list. It is mutable because
            // lobby games are removed from it as they move to the front.
            val allDrawsSortedList =
                mutableListOf(
                    kinoDraw,
                    tzokerDraw,
                    lottoDraw,
                    eurojackpotDraw,
                    protoDraw,
                    powerspinDraw,
                    fireblazeDraw,
                    extra5Draw,
                    super3Draw
                )

            val prioritizedDrawList: ArrayList<ActiveDraw?> = ArrayList()

            // Games of the lobby setup come first, in the lobby's order.
            if (lobbySetupBroadcast.games.isNotEmpty()) {
                // For example, lobby games [LOTTO, KINO] give LOTTO, KINO, TZOKER, EUROJACKPOT,
                // PROTO, POWERSPIN, FIREBLAZE, EXTRA5, SUPER3. A null game or an unmatched id
                // matches no branch and changes nothing.
                lobbySetupBroadcast.games.forEach { game ->

                    when (game?.gameId) {
                        OpapGame.TZOKER.gameId -> {
                            allDrawsSortedList.remove(tzokerDraw)
                            prioritizedDrawList.add(tzokerDraw)
                        }
                        OpapGame.KINO.gameId -> {
                            allDrawsSortedList.remove(kinoDraw)
                            prioritizedDrawList.add(kinoDraw)
                        }
                        OpapGame.LOTTO.gameId -> {
                            allDrawsSortedList.remove(lottoDraw)
                            prioritizedDrawList.add(lottoDraw)
                        }
                        OpapGame.EUROJACKPOT.gameId -> {
                            allDrawsSortedList.remove(eurojackpotDraw)
                            prioritizedDrawList.add(eurojackpotDraw)
                        }
                        OpapGame.PROTO.gameId -> {
                            allDrawsSortedList.remove(protoDraw)
                            prioritizedDrawList.add(protoDraw)
                        }
                        OpapGame.POWERSPIN.gameId -> {
                            allDrawsSortedList.remove(powerspinDraw)
                            prioritizedDrawList.add(powerspinDraw)
                        }
                        OpapGame.FIREBLAZE.gameId -> {
                            allDrawsSortedList.remove(fireblazeDraw)
                            prioritizedDrawList.add(fireblazeDraw)
                        }
                        OpapGame.SUPER3.gameId -> {
                            allDrawsSortedList.remove(super3Draw)
                            prioritizedDrawList.add(super3Draw)
                        }
                        OpapGame.EXTRA5.gameId -> {
                            allDrawsSortedList.remove(extra5Draw)
                            prioritizedDrawList.add(extra5Draw)
                        }
                    }
                }
            }

            // The prioritized draws come first and the remaining defaults follow. Games whose draw
            // is null are filtered out, so the list can hold fewer than nine items.
            mutableDraws.value = drawsUiMapper.toDrawItems(
                (prioritizedDrawList + allDrawsSortedList).filterNotNull(),
            )
            delayFor()
            mutableIsLoading.emit(false)
            // The flag is set only after the list is published, so the skip check never sees it
            // true while no list has been published.
            isAlreadyCreated = true
        }
    }

    fun onDrawClicked(drawUiItem: DrawUiItem) {
        // Only the game id is published. Observers of selectedGameId decide what to show for it.
        mutableSelectedGameId.value = drawUiItem.opapGame.gameId
    }

    fun reload() {
        // Clearing the flag makes the check in fetchLatestDraws fail, so a held list is fetched
        // and replaced again.
        isAlreadyCreated = false
        fetchLatestDraws()
    }

    companion object
}
