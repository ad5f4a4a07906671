/*
 * Loads the avatar choices for tipster setup after a fixed pause and maps them for display, then
 * handles an avatar pick. init calls the fetch use case but ignores its return value; the
 * displayed list is read from tipsterSetupBroadcast.avatars afterwards. A pick logs an analytics
 * case, applies the choice and then signals navigation back.
 */
package gr.dorberen.store.ui.tipster.avatars.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCaseUseCase
import unnamed.AvatarsUiMapper
import unnamed.BaseViewModel
import unnamed.CommunityAvatarProfile
import unnamed.GetTipsterAvatarsUseCase
import unnamed.TipsterAvatarsUiState
import unnamed.TipsterChooseAvatarUseCase
import unnamed.TipsterSetupBroadcast
class TipsterAvatarsViewModel(
    private val getTipsterAvatarsUseCase: GetTipsterAvatarsUseCase,
    private val tipsterChooseAvatarUseCase: TipsterChooseAvatarUseCase,
    private val tipsterAvatarsUiMapper: AvatarsUiMapper,
    private val tipsterSetupBroadcast: TipsterSetupBroadcast,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    private val avatarsState = MutableStateFlow(TipsterAvatarsUiState())
    private val avatarsStateFlow = avatarsState.asStateFlow()
    val uiState get() = avatarsStateFlow

    fun init() {
        launchWithProgress {
            delay(650)
            getTipsterAvatarsUseCase()
            // The state object is never replaced; only its inner avatars holder is written, so
            // observers must watch that holder rather than wait for a new uiState emission.
            avatarsState.value.avatars.value =
                tipsterAvatarsUiMapper.mapAvatars(tipsterSetupBroadcast.avatars)
        }
    }

    fun onAvatarClicked(id: String) {
        launch {
            logEventUseCase.logCase(CommunityAvatarProfile())
            tipsterChooseAvatarUseCase(id)
            // This runs only once the choice call has returned without throwing, so the screen
            // does not leave before the choice is applied.
            avatarsState.value.navigateBack.value = Unit
        }
    }
}
