/*
 * Drives a two-page tipster onboarding flow. Page 0 collects a nickname and acceptance of the
 * terms, and page 1 loads the tipster setup and moves on. onNicknameChanged and
 * onAcceptTermsClicked write UI input into the Compose state holders in formState and decide
 * whether the nickname button is enabled. onNextClicked and onPreviousClicked branch on
 * formState's currentPage. Navigation leaves as one-shot values on three TrackedLiveData streams,
 * and form and bottom-bar state are changed through their nested state fields, never by replacing
 * the top-level objects.
 */
package gr.dorberen.store.ui.tipster.onboarding.viewmodel

import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import gr.dorberen.store.domain.tipster.entity.onboarding.TipsterNicknameAlreadyExistsException
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.ColorPalette
import unnamed.CommunityOnboardingNext
import unnamed.CommunityOnboardingPrevious
import unnamed.GetTipsterSetupUseCase
import androidx.compose.runtime.MutableState
import unnamed.NicknameUpdater
import unnamed.PsCommunityOnboardAcceptTermsEvent
import unnamed.R
import unnamed.ResourceIds
import unnamed.TipsterOnboardingBottomNavUiState
import unnamed.TipsterOnboardingNavigation
import unnamed.TipsterOnboardingUiState
import unnamed.TrackedLiveData
import androidx.compose.runtime.State
import unnamed.isValidUsername
import androidx.compose.runtime.mutableStateOf

class TipsterOnboardingViewModel(
    private val createTipsterNicknameUseCase: NicknameUpdater,
    private val getTipsterSetupUseCase: GetTipsterSetupUseCase,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    /**
     * Receives NavDirections destinations. It is set only when the setup use case invokes its
     * first callback.
     */
    private val _navigationEvent = TrackedLiveData<NavDirections>()


    val navigationEvent: LiveData<NavDirections> = _navigationEvent

    private val _backEvent = TrackedLiveData<Unit>()
    val backEvent: LiveData<Unit> = _backEvent

    /**
     * Carries a raw destination id, an argument bundle and nav options. Only openWebPage fills it,
     * and it always passes null options.
     */
    private val _navigateEvent = TrackedLiveData<Triple<Int, Bundle?, NavOptions?>>()
    val navigateEvent: LiveData<Triple<Int, Bundle?, NavOptions?>> = _navigateEvent

    /**
     * State consolidated into a TipsterOnboardingUiState Data Class to hold the state of the Onboarding Flow (nickname, accept terms, errors, nickname availability).
     */
    private val _formState: MutableState<TipsterOnboardingUiState> = mutableStateOf(TipsterOnboardingUiState())
    val formState: State<TipsterOnboardingUiState> = _formState

    /**
     * State consolidated into a TipsterOnboardingBottomNavUiState Data Class to hold the state of the Onboarding Flow (previous and change nickname buttons).
     */
    private val _stepState: MutableState<TipsterOnboardingBottomNavUiState> = mutableStateOf(TipsterOnboardingBottomNavUiState())
    val stepState: State<TipsterOnboardingBottomNavUiState> = _stepState


    /**
     * Registers the nickname held in form state. A TipsterNicknameAlreadyExistsException sets
     * nicknameAlreadyExists and leaves the flow on page 0. Any other exception is only logged and
     * also leaves the page unchanged.
     */
    private fun createNickname() {
        launchWithProgress {
            try {
                val nickname = _formState.value.nickname.value
                createTipsterNicknameUseCase(nickname)
                // These writes run only after the use case returns without throwing, so the page
                // advances only for an accepted nickname.
                _formState.value.nicknameAlreadyExists.value = false
                _formState.value.currentPage.value = 1

                // with nickname set, disable the previous button and update the change nickname button label
                _stepState.value.previousBtn.enabled.value = false
                _stepState.value.previousBtn.color.value =
                    ColorPalette.inactive()
                _stepState.value.previousBtn.label.value = ResourceIds.previous
                _stepState.value.changeNicknameButtonState.label.value =
                    ResourceIds.changeNickname


            } catch (e: TipsterNicknameAlreadyExistsException) {
                _formState.value.nicknameAlreadyExists.value = true
                Timber.tag(TipsterOnboardingViewModel::class.simpleName.toString())
                    .e(e)
            } catch (e: Exception) {
                Timber.tag(TipsterOnboardingViewModel::class.simpleName.toString())
                    .e(e)
            }
        }
    }

    /**
     * Asks the setup use case for tipster data. Its first callback emits navigation to the tipster
     * home screen, and the other two do nothing.
     */
    private fun getTipsterFeed() {
        launchWithProgress {
            getTipsterSetupUseCase.invoke(
                {
                    _navigationEvent.setValue(TipsterOnboardingNavigation.toTipsterHome())
                },
                { },
                { }
            )
        }
    }


    fun emitBackEvent() {
        _backEvent.setValue(Unit)
    }

    /**
     * The analytics call runs in its own coroutine and does not hold up the state update. For
     * example, a valid nickname with the terms unticked gives canSubmit false and the inactive
     * colour.
     */
    fun onAcceptTermsClicked(enabled: Boolean) {
        launch {
            logEventUseCase.logCase(PsCommunityOnboardAcceptTermsEvent())
        }
        _formState.value.acceptTerms.value = enabled
        // Reads the stored nickname, which is whatever onNicknameChanged last wrote.
        val canSubmit =
            _formState.value.nickname.value.isValidUsername()
                    &&
                    _formState.value.acceptTerms.value


        _stepState.value.changeNicknameButtonState.enabled.value = canSubmit
        _stepState.value.changeNicknameButtonState.color.value = if (canSubmit) {
            ColorPalette.active()
        } else {
            ColorPalette.inactive()
        }
    }

    /**
     * On page 0, a user flagged as unable to register gets the error dialog instead of the
     * nickname request. On page 1 the setup is fetched. Any other page value does nothing.
     */
    fun onNextClicked() {
        launch {
            logEventUseCase.logCase(CommunityOnboardingNext())
        }
        val currentPage = _formState.value.currentPage.value
        if (currentPage == 0) {
            if (_formState.value.tipsterUserCanNotRegister.value) {
                _formState.value.showErrorAlertDialog.value = true
            } else {
                createNickname()
            }
        } else if (currentPage == 1) {
            getTipsterFeed()
        }
    }


    fun onNicknameChanged(nickname: String) {
        _formState.value.nickname.value = nickname

        val isNicknameValid = nickname.isValidUsername()
        // The error shows only for non-empty invalid input. A cleared field shows no error, but
        // the button still turns inactive.
        _formState.value.nicknameError.value =
            nickname.isNotEmpty() && !isNicknameValid

        // Uses the same rule as onAcceptTermsClicked, here with the new nickname and the stored
        // terms flag.
        val canSubmit = isNicknameValid && _formState
            .value
            .acceptTerms
            .value


        _stepState.value.changeNicknameButtonState.enabled.value = canSubmit
        _stepState.value.changeNicknameButtonState.color.value = if (canSubmit) {
            ColorPalette.active()
        } else {
            ColorPalette.inactive()
        }
    }


    /**
     * On page 0 this leaves the flow through backEvent. Page 1 triggers no navigation.
     */
    fun onPreviousClicked() {
        launch {
            logEventUseCase.logCase(CommunityOnboardingPrevious())
        }
        val currentPage = _formState.value.currentPage.value
        if (currentPage == 1) {

        } else if (currentPage == 0) {
            emitBackEvent()
        }
    }

    /**
     * Appends path to a fixed base address and passes the result to the web view destination under
     * the "text" key.
     */
    fun openWebPage(path: String) {
        _navigateEvent.setValue(
            Triple(
                R.id.WEB_VIEW_DESTINATION,
                bundleOf("text" to "https://portal.example$path"),
                null,
            )
        )

    }
}
