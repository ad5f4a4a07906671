/*
 * Drives a paged winners table that the screen reads from a Compose state. On each ranking
 * emission from the broadcast, it refreshes the cached user, fetches winners for that user's
 * leaderboard and maps them into the state. The mapping also uses the user's page and the total
 * page count, both derived from the ranking's page info. The paging handlers fetch one page by
 * number and merge it into the current state through the same mapper. The prize-detail handlers
 * toggle visibility through that mapper as well. The handlers depend on currentUser, which is set
 * only inside init's collector, so init has to run first.
 */
package gr.dorberen.store.ui.leaderboard.winners.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.collectLatest
import unnamed.BaseViewModel
import unnamed.GetLeaderboardWinnersByPageUseCase
import unnamed.GetLeaderboardWinnersTotalPagesUseCase
import unnamed.GetLeaderboardWinnersUseCase
import unnamed.GetLeaderboardWinnersUserPageUseCase
import unnamed.LeaderboardBroadcast
import unnamed.LeaderboardUser
import unnamed.LeaderboardWinnersState
import unnamed.LeaderboardWinnersUiMapper
import unnamed.LogScreenClassUseCase
import unnamed.TablePagesState

class LeaderboardWinnersViewModel(
    private val leaderboardBroadcast: LeaderboardBroadcast,
    private val getLeaderboardWinnersUseCase: GetLeaderboardWinnersUseCase,
    private val getLeaderboardWinnersByPageUseCase: GetLeaderboardWinnersByPageUseCase,
    private val getLeaderboardWinnersUserPageUseCase: GetLeaderboardWinnersUserPageUseCase,
    private val getLeaderboardWinnersTotalPagesUseCase: GetLeaderboardWinnersTotalPagesUseCase,
    private val leaderboardWinnersUiMapper: LeaderboardWinnersUiMapper,
    private val logScreenClassUseCase: LogScreenClassUseCase
) : BaseViewModel() {

    companion object {
        /**
         * Rows per page, passed as a Double to every use case here that takes a page size.
         */
        const val PAGE_LIMIT = 10.0
    }

    /**
     * Null until the first ranking emission is collected, so any handler called before then passes
     * null user and leaderboard ids.
     */
    private var currentUser: LeaderboardUser? = null
    private val mutableState = mutableStateOf<LeaderboardWinnersState>(LeaderboardWinnersState.Loading)
    /**
     * Exposes the same state object as mutableState, typed as MutableState.
     */
    val state: MutableState<LeaderboardWinnersState> = mutableState

    fun init() {
        launch {
            logScreenClassUseCase("LeaderboardRankingScreen")
            // collectLatest cancels the work for an earlier emission when a newer ranking arrives,
            // so only the latest ranking's result is written to state.
            leaderboardBroadcast.rankingState().collectLatest { rankingState ->
                currentUser = leaderboardBroadcast.currentUser().value
                getLeaderboardWinnersUseCase.execute(
                    currentUser?.details()?.leaderboardId(),
                    rankingState.pageInfo()?.userPosition()
                ).also {
                    // The user page comes from userPosition and the total page count from
                    // totalCount, each paired with PAGE_LIMIT; null page info passes nulls
                    // through.
                    mutableState.value = leaderboardWinnersUiMapper.mapWinners(
                        currentUser?.id(),
                        it,
                        getLeaderboardWinnersUserPageUseCase.execute(rankingState.pageInfo()?.userPosition(), PAGE_LIMIT),
                        getLeaderboardWinnersTotalPagesUseCase.execute(rankingState.pageInfo()?.totalCount(), PAGE_LIMIT),
                        currentUser?.details()?.prizes(),
                        currentUser?.details()?.name()
                    )
                }
            }
        }
    }

    fun onLeaderboardNextPageClicked(tablePagesState: TablePagesState) {
        launch {
            // For example, with page 3 selected this fetches page 4 and builds a new
            // TablePagesState selecting 4 while keeping the same lastPage.
            val nextPage = tablePagesState.selectedPage.value + 1
            leaderboardWinnersUiMapper.mapWinnersPage(
                currentUser?.id(),
                mutableState.value,
                getLeaderboardWinnersByPageUseCase.execute(
                    currentUser?.details()?.leaderboardId(), nextPage, PAGE_LIMIT,
                    (leaderboardBroadcast.rankingState().value).pageInfo()?.totalCount()
                ),
                currentUser?.details()?.prizes(),
                TablePagesState(mutableStateOf(nextPage), tablePagesState.lastPage),
                nextPage
            )?.let {
                // A null result from the mapper leaves the current state unchanged.
                mutableState.value = it
            }
        }
    }

    fun onLeaderboardPreviousPageClicked(tablePagesState: TablePagesState) {
        // Unlike the next-page handler, this fetches the selected page as given without adjusting
        // it and passes the incoming TablePagesState through unchanged.
        launch {
            leaderboardWinnersUiMapper.mapWinnersPage(
                currentUser?.id(),
                mutableState.value,
                getLeaderboardWinnersByPageUseCase.execute(
                    currentUser?.details()?.leaderboardId(),
                    tablePagesState.selectedPage.value,
                    PAGE_LIMIT,
                    (leaderboardBroadcast.rankingState().value).pageInfo()?.totalCount()
                ),
                currentUser?.details()?.prizes(),
                tablePagesState,
                tablePagesState.selectedPage.value
            )?.let {
                mutableState.value = it
            }
        }
    }

    fun onLeaderboardJumpToFirstPageClicked(tablePagesState: TablePagesState) {
        launch {
            // Always fetches page 1 and reports 1 as the current page.
            leaderboardWinnersUiMapper.mapWinnersPage(
                currentUser?.id(),
                mutableState.value,
                getLeaderboardWinnersByPageUseCase.execute(
                    currentUser?.details()?.leaderboardId(),
                    1,
                    PAGE_LIMIT,
                    (leaderboardBroadcast.rankingState().value).pageInfo()?.totalCount()
                ),
                currentUser?.details()?.prizes(),
                tablePagesState,
                1
            )?.let {
                mutableState.value = it
            }
        }
    }

    fun onLeaderboardJumpToLastPageClicked(tablePagesState: TablePagesState) {
        launch {
            // The fetch gets lastPage even when it is null, while the mapper is told the current
            // page is 1 in that case.
            leaderboardWinnersUiMapper.mapWinnersPage(
                currentUser?.id(),
                mutableState.value,
                getLeaderboardWinnersByPageUseCase.execute(
                    currentUser?.details()?.leaderboardId(),
                    tablePagesState.lastPage,
                    PAGE_LIMIT,
                    (leaderboardBroadcast.rankingState().value).pageInfo()?.totalCount()
                ),
                currentUser?.details()?.prizes(),
                tablePagesState,
                tablePagesState.lastPage ?: 1
            )?.let {
                mutableState.value = it
            }
        }
    }

    fun onLeaderboardUserGiftClicked(winnerName: String?, giftName: String?) {
        // Only the log call runs in a coroutine, so the mapping below can update state before the
        // screen is logged.
        launch {
            logScreenClassUseCase("LeaderboardPrizeDetailsScreen")
        }
        // Passing true marks the prize details visible for the given winner and gift; a null
        // result from the mapper keeps the state as it was.
        leaderboardWinnersUiMapper.mapPrizeDetails(currentUser?.id(), mutableState.value, winnerName, giftName, true)?.let {
            mutableState.value = it
        }
    }

    // Hides the prize details, leaving the winner and gift names at their defaults
    fun resetState() {
        leaderboardWinnersUiMapper.mapPrizeDetails(currentUser?.id(), mutableState.value, isVisible = false)?.let {
            mutableState.value = it
        }
    }
}
