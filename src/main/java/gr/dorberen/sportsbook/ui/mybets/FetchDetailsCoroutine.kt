/*
 * Loads one bet slip in the current language and stores the returned slips, replacing older copies
 * that have the same id. On success it pushes the details and requests partial cashout offers.
 * When the history chip is selected with the open or all status, it also loads event details for
 * every leg. Any other result clears the details by passing null.
 */
package gr.dorberen.sportsbook.ui.mybets

import unnamed.ApiResult2
import unnamed.LoadingState
import unnamed.MyBetsUiState
import unnamed.collectLegIds
import unnamed.toBetslipItemUiModels

internal suspend fun RetailMyBetsViewModel.fetchDetails(
    showLoader: Boolean,
    betSlipId: String,
) {
    if (showLoader) {
        // Without showLoader, the slip's loading state is left unchanged.
        setBetLoadingStatic(betSlipId, LoadingState.Loading)
    }

    when (val result = getBetSlipUseCase.getBetSlipLocalized(
        betSlipId,
        languageSettings.languageCode,
    )) {
        is ApiResult2.Success -> {
            // Replace any stored slip that has the same id with the freshly loaded one
            result.data.myBetsModelList.forEach { betSlip ->
                retailBetSlips.removeIf { it.id == betSlip.id }
                retailBetSlips.add(betSlip)
            }

            val items = result.data.myBetsModelList.toBetslipItemUiModels(
                resourceRepository = resources,
            )
            applySlipDetailsStatic(betSlipId, result.data)
            getPartialCashoutOffersWithDefaults(slipId = betSlipId)
            if ((betsStateFlow.value as MyBetsUiState).selectedChip.id == "HISTORY" &&
                (uiState.value.selectedHistoryStatusChip.id == "HISTORY_OPEN" ||
                        uiState.value.selectedHistoryStatusChip.id == "HISTORY_ALL")) {
                loadEventDetailsStatic(items.collectLegIds().toList(), betSlipId)
            }
        }

        else -> {
            applySlipDetailsStatic(betSlipId, null)
        }
    }
}
