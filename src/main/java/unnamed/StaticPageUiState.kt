/*
 * Holds a static page's content, screen state and loading flag as Compose MutableState fields,
 * starting empty, Initial and loading.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * copy() reuses the same MutableState holders, so writing through a copy also changes the
 * original.
 */
data class StaticPageUiState(
    val staticPageContent: MutableState<String> = mutableStateOf(""),
    val staticPageState: MutableState<ScreenState2> = mutableStateOf(ScreenState2.Initial),
    val isLoading: MutableState<Boolean> = mutableStateOf(true),
)
