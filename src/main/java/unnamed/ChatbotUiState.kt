package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The chatbot dialog's state: the chat page's url, its loading mark and the exit confirmation. */
class ChatbotUiState(
    val url: MutableState<String> = mutableStateOf(""),
    val loading: MutableState<Boolean> = mutableStateOf(false),
    val isExitDialogVisible: MutableState<Boolean> = mutableStateOf(false),
)
