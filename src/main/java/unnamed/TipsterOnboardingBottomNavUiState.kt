/*
 * Holds Compose-observable state for two buttons: "previous", which starts enabled, and "change
 * nickname", which starts disabled.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

/**
 * Each construction creates fresh mutable states, but copy() reuses the same state holders.
 */
data class TipsterOnboardingBottomNavUiState(
    val previousBtn: ChangeNicknameButtonState = ChangeNicknameButtonState(
        enabled = mutableStateOf(true),
        label = mutableStateOf(ResourceIds.previous),
        color = mutableStateOf(AppColors.previousButtonTextColor())
    ),
    val changeNicknameButtonState: ChangeNicknameButtonState = ChangeNicknameButtonState(
        enabled = mutableStateOf(false),
        label = mutableStateOf(ResourceIds.changeNickname),
        color = mutableStateOf(AppColors.changeNicknameButtonTextColor())
    )
)
