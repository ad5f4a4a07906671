/*
 * Builds the web address of an embedded chat page and exposes it, with a loading flag, through a
 * Compose State that holds a ChatbotUiState. loadChatbotUrl gets a dialog token asynchronously,
 * puts it in the query and may add a restart flag. showLoading and hideLoading toggle the flag.
 */
package gr.dorberen.store.ui.chatbot.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import timber.log.Timber
import unnamed.BaseViewModel
import unnamed.ChatbotUiState
import unnamed.GenerateDialogTokenUseCase

class ChatbotViewModel(
    private val generateDialogTokenUseCase: GenerateDialogTokenUseCase
) : BaseViewModel() {

    private val _uiState = mutableStateOf(ChatbotUiState())
    val uiStateFlow: State<ChatbotUiState> = _uiState

    fun loadChatbotUrl(isFreshChat: Boolean) {
        launch {
            val token = generateDialogTokenUseCase()
            val url =
                "https://chat.lottery.example/NLUChatWebApp/MainApp/NLUDialogChat?NLUAdapterBaseURL=https://chatapi.lottery.example&ProjectUID=PROJECT_UID_PLACEHOLDER&DialogUID=DIALOG_UID_PLACEHOLDER&token=$token"
            // When isFreshChat is false, a bare &Restart flag is added after the token, giving
            // ...&token=abc&Restart; a fresh chat keeps the plain address.
            val finalUrl = if (!isFreshChat) {
                Timber.tag(ChatbotViewModel::class.simpleName.toString()).d("Restart")
                "$url&Restart"
            } else {
                url
            }
            // The dialog token is masked before logging
            Timber.tag(ChatbotViewModel::class.simpleName.toString()).d(finalUrl.replace("token=$token", "token=***"))
            // This sets the nested url holder inside the current state object and does not replace
            // _uiState, so observers must read that inner field.
            _uiState.value.url.value = finalUrl
        }
    }

    fun showLoading() {
        _uiState.value.loading.value = true
    }

    fun hideLoading() {
        _uiState.value.loading.value = false
    }
}
