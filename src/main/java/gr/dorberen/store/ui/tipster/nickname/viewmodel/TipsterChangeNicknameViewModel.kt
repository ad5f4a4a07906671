/*
 * Holds the nickname-change screen state and updates it. updateNickname validates each edit and
 * sets the error flag and the button's enabled state and color. createNickname checks the current
 * nickname again, then calls the updater inside launchWithProgress. On success it clears the
 * already-exists flag and sets navigateBack; a TipsterNicknameAlreadyExistsException sets that
 * flag instead, and other exceptions are only logged. Fields inside the state object are changed
 * in place; the object itself is never replaced.
 */
package gr.dorberen.store.ui.tipster.nickname.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.domain.tipster.entity.onboarding.TipsterNicknameAlreadyExistsException
import timber.log.Timber
import unnamed.BaseViewModel
import unnamed.ColorPalette
import unnamed.NicknameUpdater2
import unnamed.TipsterChangeNicknameUiState
import unnamed.isValidUsername

class TipsterChangeNicknameViewModel(
    private val changeTipsterNicknameUseCase: NicknameUpdater2,
) : BaseViewModel() {

    private val _uiState = mutableStateOf(TipsterChangeNicknameUiState())
    val uiState: State<TipsterChangeNicknameUiState> = _uiState

    fun createNickname() {
        launchWithProgress {
            try {
                val nickname = _uiState.value.nickname.value
                // If the stored nickname is invalid, the method returns without calling the
                // updater, so no flag changes and no navigation happens.
                if (nickname.isValidUsername().not()) return@launchWithProgress
                changeTipsterNicknameUseCase.updateNickname(nickname)
                // These lines run only if updateNickname returned without throwing.
                _uiState.value.nicknameAlreadyExists.value = false
                _uiState.value.navigateBack.value = Unit
            } catch (e: TipsterNicknameAlreadyExistsException) {
                _uiState.value.nicknameAlreadyExists.value = true
                Timber.tag(TipsterChangeNicknameViewModel::class.simpleName.toString()).e(e)
            } catch (e: Exception) {
                Timber.tag(TipsterChangeNicknameViewModel::class.simpleName.toString()).e(e)
            }
        }
    }

    fun updateNickname(nickname: String) {
        _uiState.value.nickname.value = nickname
        val canCreate = nickname.isValidUsername()
        // Empty text counts as invalid but shows no error: "" gives canCreate false and
        // nicknameError false, so only the button is disabled.
        _uiState.value.nicknameError.value = nickname.isNotEmpty() && canCreate.not()
        _uiState.value.changeNicknameButton.enabled.value = canCreate
        _uiState.value.changeNicknameButton.color.value =
            if (canCreate) ColorPalette.active() else ColorPalette.inactive()
    }
}
