/*
 * Drives the free-game terms screen. init loads a status through the check use case, maps it to a
 * UI state, and publishes it. onAcceptClicked then branches on that status: it saves the terms
 * acceptance, subscribes to loyalty, or both. When the work succeeds it emits a navigation event.
 * Accept does nothing until init has produced a state.
 */
package gr.dorberen.store.ui.freegame.terms.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import unnamed.CheckFreeGameLoyaltyAndTermsUseCase
import unnamed.FreeGameTermsDirections
import unnamed.FreeGameTermsStatus
import unnamed.FreeGameTermsUiMapper
import unnamed.FreeGameTermsUiState
import unnamed.LoyaltySubscriptionResult
import unnamed.LoyaltySubscriptionUseCase
import unnamed.MutableValueHolder
import unnamed.SaveFreeGameTermsUseCase
import unnamed.ScopedViewModel
import unnamed.SingleLiveEvent
import unnamed.ValueProvider2 as ValueHolder
import unnamed.getAuthorizer
import unnamed.StateHolders.mutableStateHolderOf as mutableValueOf

class FreeGameTermsViewModel(
    private val checkFreeGameLoyaltyAndTermsUseCase: CheckFreeGameLoyaltyAndTermsUseCase,
    private val freeGameTermsUiMapper: FreeGameTermsUiMapper,
    private val saveFreeGameTermsUseCase: SaveFreeGameTermsUseCase,
    private val loyaltySubscriptionUseCase: LoyaltySubscriptionUseCase,
    private val prefs: SharedPreferences,
): ScopedViewModel() {

    /**
     * Navigation is sent through a SingleLiveEvent so that each event is delivered once, not
     * replayed to new observers.
     */
    private val mutableState: SingleLiveEvent<NavDirections> = SingleLiveEvent()

    val state: LiveData<NavDirections> = mutableState

    private val mutableUiState: MutableValueHolder<FreeGameTermsUiState?> = mutableValueOf(null)

    val uiState: ValueHolder<FreeGameTermsUiState?> = mutableUiState

    fun init() {
        launch {
            // Mapping runs inside launch, so uiState stays null until the use case returns.
            val uiState = freeGameTermsUiMapper.map(checkFreeGameLoyaltyAndTermsUseCase.invoke())
            mutableUiState.value = uiState
        }
    }

    fun onAcceptClicked(){
        val currentUiState = mutableUiState.value

        // A null state, for example before init finishes, falls to else and the click is ignored.
        when(currentUiState?.status){
            FreeGameTermsStatus.NEWCOMER -> {
                // NEWCOMER both saves the terms and subscribes, while NON_LOYALTY only subscribes.
                subscribeToLoyalty(true)
            }
            FreeGameTermsStatus.NON_LOYALTY -> {
                subscribeToLoyalty(false)
            }
            FreeGameTermsStatus.TERMS_NOT_ACCEPTED -> {
                launch {
                    // The acceptance is stored as the current epoch time in milliseconds, and
                    // navigation follows only after the save returns.
                    saveFreeGameTermsUseCase.invoke(System.currentTimeMillis())
                    mutableState.setValue(FreeGameTermsDirections.afterAccept())
                }
            }
            else -> return
        }
    }

    private fun subscribeToLoyalty(withFreeGameTerms: Boolean) {
        launch {
            // Saving happens before subscribing, so the terms are recorded even if the
            // subscription then fails.
            if (withFreeGameTerms) {
                /* Save acceptance of free game terms */
                saveFreeGameTermsUseCase(System.currentTimeMillis())
            }

            val authorizer = prefs.getAuthorizer()
            val result = loyaltySubscriptionUseCase.subscribe(authorizer)
            // FAILURE emits nothing, so the user stays on the terms screen with no navigation.
            when (result) {
                LoyaltySubscriptionResult.SUCCESS -> mutableState.setValue(FreeGameTermsDirections.afterAccept())
                LoyaltySubscriptionResult.FAILURE -> {}
            }
        }
    }
}
