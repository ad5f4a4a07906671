/*
 * Holds the wizard-game bottom sheet's UI model as Compose state, which starts null and is filled
 * by mapping a game id.
 */
package gr.dorberen.store.ui.bottomsheet.wizardgame.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.BaseViewModel
import unnamed.WizardGameUiMapper
import unnamed.WizardGameUiModel

class WizardGameDialogViewModel(private val wizardGameUiMapper: WizardGameUiMapper) : BaseViewModel() {
    private val mutableState = mutableStateOf<WizardGameUiModel?>(null)
    val state: State<WizardGameUiModel?> = mutableState
    fun selectGame(opapGameId: String) {
        // Each call replaces the previous model outright.
        mutableState.value = wizardGameUiMapper.map(opapGameId)
    }
}
