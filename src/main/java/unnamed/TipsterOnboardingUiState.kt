/*
 * Holds the tipster onboarding state: a fixed list of two routes, a page index starting at 0, and
 * Compose state for the nickname, the terms acceptance and the error flags, all false or empty by
 * default.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableIntStateOf

/**
 * Each instance gets new state holders from the defaults, but copy() passes the same holders along
 * unless a field is replaced.
 */
data class TipsterOnboardingUiState(
    val screens: List<NavigationRoute2> = listOf(
        TipsterOnboardingNicknameRoute,
        TipsterOnboardingWelcomeRoute,
    ),
    val currentPage: MutableState<Int> = mutableIntStateOf(0),
    val acceptTerms: MutableState<Boolean> = mutableStateOf(false),
    val nickname: MutableState<String> = mutableStateOf(""),
    val nicknameAlreadyExists: MutableState<Boolean> = mutableStateOf(false),
    val nicknameError: MutableState<Boolean> = mutableStateOf(false),
    val showErrorAlertDialog: MutableState<Boolean> = mutableStateOf(false),
    val tipsterUserCanNotRegister: MutableState<Boolean> = mutableStateOf(false),
)
