/*
 * Runs a leaderboard sign-up screen. It maps broadcast opt-in data into a UI state and checks
 * username and terms edits against it. It submits the subscription and reports errors and a
 * dismiss signal through separate state flows. init must run first so the state holds mapped data
 * rather than the default. The handlers then change the value holders inside whichever state
 * object is current at that moment.
 */
package gr.dorberen.store.ui.leaderboard.subscribe.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.BaseViewModel
import unnamed.GetLeaderboardUserDetailsUseCase
import unnamed.LeaderboardBroadcast
import unnamed.LeaderboardSubscriptionError
import unnamed.LeaderboardSubscriptionResult
import unnamed.LeaderboardSubscriptionUiMapper
import unnamed.LeaderboardSubscriptionUiState
import unnamed.LeaderboardSubscriptionUseCase
import unnamed.LogScreenClassUseCase
import unnamed.R

class LeaderboardSubscriptionViewModel(
    private val getLeaderboardUserDetailsUseCase: GetLeaderboardUserDetailsUseCase,
    private val leaderboardBroadcast: LeaderboardBroadcast,
    private val leaderboardSubscriptionUiMapper: LeaderboardSubscriptionUiMapper,
    private val leaderboardSubscriptionUseCase: LeaderboardSubscriptionUseCase,
    private val logScreenClassUseCase: LogScreenClassUseCase,
) : BaseViewModel() {

    companion object

    private val uiState = MutableStateFlow(LeaderboardSubscriptionUiState())
    val state: StateFlow<LeaderboardSubscriptionUiState> = uiState

    private val errorMessageState = MutableStateFlow<LeaderboardSubscriptionError?>(null)
    val errorMessages: StateFlow<LeaderboardSubscriptionError?> = errorMessageState

    /**
     * Stays null until a back press on the popup sets Unit.
     */
    private val dismissEventState = MutableStateFlow<Unit?>(null)
    val dismissEvents: StateFlow<Unit?> = dismissEventState

    fun init() {
        io {
            logScreenClassUseCase("LeaderboardSignUpScreen")
            // Each emission replaces the whole state object, so earlier edits to username or terms
            // are lost. The mapper also reads the leaderboard state's details as they are at that
            // moment.
            leaderboardBroadcast.optInDataFlow().collect { leaderboardOptInData ->
                uiState.value = leaderboardSubscriptionUiMapper(leaderboardOptInData,
                    leaderboardBroadcast.leaderboardState().value.details())
            }
        }
    }

    fun onUsernameChanged(newUsername: String) {
        with(uiState.value) {
            // An empty string skips the check so the field can be cleared. Rejected non-empty
            // input leaves the old username in place.
            if (newUsername.isNotEmpty() && !isValidUsername(newUsername)){
                return
            }
            // The check ran on the untrimmed text, but " bob " is stored as "bob".
            username().value = newUsername.trim()
            signUpEnabled().value = isFormValid()
        }
    }

    fun onTermsAcceptedChanged(isAccepted: Boolean) {
        with(uiState.value){
            termsAccepted().value = isAccepted
            signUpEnabled().value = isFormValid()
        }
    }

    fun onSignUpClicked() {
        io {
            with(uiState.value) {
                // The user id goes in the username slot and the edited name goes in as the
                // nickname.
                val username = userId()
                val nickname = username().value
                when (leaderboardSubscriptionUseCase(username, nickname,
                    1, isConsentGiven()) ) {
                    LeaderboardSubscriptionResult.SUCCESS -> {
                        // The popup is shown only after the user-details call returns, and that
                        // call's result is not used here.
                        launch {
                            getLeaderboardUserDetailsUseCase(username)
                            uiState.value.popupVisible().value = true
                        }
                    }

                    LeaderboardSubscriptionResult.USERNAME_ALREADY_EXIST -> {
                        errorMessageState.value = LeaderboardSubscriptionError(R.string.usernameAlreadyExists)
                    }

                    LeaderboardSubscriptionResult.FAILURE -> {
                        errorMessageState.value = LeaderboardSubscriptionError(R.string.subscriptionFailed)
                    }
                }
            }
        }
    }

    fun onLeaderboardPopupBackPressed() {
        io {
            uiState.value.popupVisible().value = false
            dismissEventState.value = Unit
        }
    }
}
