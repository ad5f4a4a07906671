/*
 * Keeps the settings screen state in step with the user's login status. On creation it collects
 * the account flow for as long as viewModelScope is active. Each logged-in emission copies the
 * current state and sets the quick-login and fingerprint flags read from the remember-me manager.
 * Each logged-out emission resets the state to its defaults.
 */
package gr.dorberen.ui.presentation.main_activity.screens.azMenu.settings.settings_screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.LanguageSettings
import unnamed.RememberMeManager
import unnamed.RewardsBase
import unnamed.SettingsUiState
import unnamed.UserAccountProvider

class SettingsViewModel(
    private val languageUseCase: LanguageSettings,
    private val rememberMeManager: RememberMeManager,
    private val userAccountProvider: UserAccountProvider,
) : RewardsBase() {

    private val mutableState = MutableStateFlow(SettingsUiState())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            userAccountProvider.userAccountFlow.onEach { accountState ->
                if (accountState.isLoggedIn) {
                    // The state is read before the manager calls, so every field apart from the
                    // three set below carries over unchanged.
                    val currentState = state.value
                    val isRememberMeEnabled = rememberMeManager.isRememberMeEnabled()
                    val isFingerPrintEnabled = rememberMeManager.isFingerprintEnabled()

                    mutableState.emit(
                        currentState.copy(
                            showQuickLoginSettings = isRememberMeEnabled,
                            isFingerPrintSupported = rememberMeManager.isFingerprintSupported(),
                            isFingerPrintEnabled = isFingerPrintEnabled
                        )
                    )
                } else {
                    // Resetting to a fresh SettingsUiState drops the flags that were set during an
                    // earlier login.
                    mutableState.emit(SettingsUiState())
                }
            }.collect()
        }
    }
}
