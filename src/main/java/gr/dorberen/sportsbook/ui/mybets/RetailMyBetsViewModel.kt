package gr.dorberen.sportsbook.ui.mybets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult2
import unnamed.BetHistoryPage
import unnamed.DateFormatPattern
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.MyBetsModel
import unnamed.MyBetsUseCase
import unnamed.formatDate
import unnamed.toEndOfDay
import unnamed.toStartOfDay

/**
 * The sportsbook's my bets (route MYBETSRETAIL/myBetsRetail): the player's open bets with their
 * cash-out offers, the bet history of a date range the player picks (from and to dates, each checked
 * against the other and today), and the cash-out of an open bet, all from the bet service
 * ([MyBetsUseCase]).
 */
class RetailMyBetsViewModel(
    private val myBetsUseCase: MyBetsUseCase,
    private val languageSettings: LanguageSettings,
) : ViewModel() {

    /** The open bets as the bet service last gave them, a cashed-out bet replaced by its new state. */
    internal val retailBetSlips = mutableListOf<MyBetsModel>()
    private val openBets = MutableStateFlow<List<MyBetsModel>>(emptyList())
    private val openBetsLoading = MutableStateFlow<LoadingState>(LoadingState.Idle)

    private var historyFromDate: Date = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time.toStartOfDay()
    private var historyToDate: Date = Date().toEndOfDay()
    private val historyRange = MutableStateFlow(historyFromDate to historyToDate)
    private var lastHistoryRange: Pair<Date, Date>? = null
    private val historyBets = MutableStateFlow<BetHistoryPage?>(null)
    private val historyLoading = MutableStateFlow<LoadingState>(LoadingState.Idle)
    private var avoidCheckingBetLock = false
    private var selectedChipId: String? = null

    fun getOpenBets(): StateFlow<List<MyBetsModel>> = openBets.asStateFlow()
    fun getOpenBetsLoading(): StateFlow<LoadingState> = openBetsLoading.asStateFlow()
    fun getHistoryRange(): StateFlow<Pair<Date, Date>> = historyRange.asStateFlow()
    fun getHistoryBets(): StateFlow<BetHistoryPage?> = historyBets.asStateFlow()
    fun getHistoryLoading(): StateFlow<LoadingState> = historyLoading.asStateFlow()

    /** Fetches the open bets with their cash-out offers. */
    fun fetchOpenBetsWithDefaults() {
        viewModelScope.launch {
            openBetsLoading.value = LoadingState.Loading
            when (val result = myBetsUseCase.myBetsOpen(cashouts = true, lang = languageSettings.languageCode)) {
                is ApiResult2.Success -> {
                    retailBetSlips.clear()
                    retailBetSlips += result.data
                    openBets.value = retailBetSlips.toList()
                    openBetsLoading.value = if (result.data.isEmpty()) LoadingState.NoResults else LoadingState.Idle
                }
                is ApiResult2.Error -> openBetsLoading.value = LoadingState.Error(result.error?.message)
            }
        }
    }

    /** A from date may not come after the range's to date nor after today. */
    fun validateFromDate(fromDate: Long): Boolean =
        fromDate <= historyToDate.time && fromDate <= Date().toEndOfDay().time

    /** A to date may not come before the range's from date nor after today. */
    fun validateToDate(toDate: Long): Boolean =
        toDate >= historyFromDate.toStartOfDay().time && toDate <= Date().toEndOfDay().time

    fun onRetailEvent(event: RetailMyBetsUiEvent) {
        when (event) {
            is RetailMyBetsUiEvent.SetFromDate -> if (validateFromDate(event.date)) {
                historyFromDate = Date(event.date).toStartOfDay()
                historyRange.value = historyFromDate to historyToDate
            }
            is RetailMyBetsUiEvent.SetToDate -> if (validateToDate(event.date)) {
                historyToDate = Date(event.date).toEndOfDay()
                historyRange.value = historyFromDate to historyToDate
            }
            is RetailMyBetsUiEvent.SetChipModel -> selectedChipId = event.chipModelId
            is RetailMyBetsUiEvent.SetAvoidBetLockCheck -> avoidCheckingBetLock = event.avoidCheckingBetLock
            RetailMyBetsUiEvent.FetchBetHistory -> fetchBetHistory()
            RetailMyBetsUiEvent.SaveLastHistoryRangeState -> lastHistoryRange = historyFromDate to historyToDate
            RetailMyBetsUiEvent.RestoreLastDateRangeState -> lastHistoryRange?.let { (from, to) ->
                historyFromDate = from
                historyToDate = to
                historyRange.value = from to to
            }
        }
    }

    private val utc = TimeZone.getTimeZone("UTC")

    /** The bets placed within the range, newest first. */
    private fun fetchBetHistory() {
        viewModelScope.launch {
            historyLoading.value = LoadingState.Loading
            val result = myBetsUseCase.betsHistory(
                startDate = historyFromDate.formatDate(DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC, "en", utc),
                endDate = historyToDate.formatDate(DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC, "en", utc),
                settlementStatus = "ALL",
                collectionStatus = "ALL",
                order = "DESC",
                count = null,
                paginationToken = null,
            )
            when (result) {
                is ApiResult2.Success -> {
                    historyBets.value = result.data
                    historyLoading.value = if (result.data?.items.isNullOrEmpty()) LoadingState.NoResults else LoadingState.Idle
                }
                is ApiResult2.Error -> historyLoading.value = LoadingState.Error(result.error?.message)
            }
        }
    }

    /** Cashes the whole bet out at the offer shown; the bet's new state from the bet service takes its place. */
    fun cashout(betId: String, acceptedCashoutValue: String?) {
        viewModelScope.launch {
            when (val result = myBetsUseCase.fullCashout(betId, acceptedCashoutValue)) {
                is ApiResult2.Success -> {
                    result.data.forEach { bet ->
                        val index = retailBetSlips.indexOfFirst { it.id == bet.id }
                        if (index >= 0) retailBetSlips[index] = bet
                    }
                    openBets.value = retailBetSlips.toList()
                    openBetsLoading.value = LoadingState.Idle
                }
                is ApiResult2.Error -> openBetsLoading.value = LoadingState.Error(result.error?.message)
            }
        }
    }
}
