/*
 * Holds a private UI state flow that starts from a default ChangeQuickLoginUiState, plus a
 * selected-login string that starts empty, next to the remember-me manager it is given.
 */
package gr.dorberen.ui.presentation.main_activity.screens.azMenu.settings.change_quick_login

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.ChangeQuickLoginUiState
import unnamed.RememberMeManager
import unnamed.RewardsBase

internal class ChangeQuickLoginViewModel(
    private val rememberMeManager: RememberMeManager
) : RewardsBase() {

    private val mutableState = MutableStateFlow(ChangeQuickLoginUiState())
    private val state = mutableState.asStateFlow()

    private var selectedLogin: String = ""

}
