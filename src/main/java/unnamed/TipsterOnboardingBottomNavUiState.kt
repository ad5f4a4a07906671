package unnamed

/**
 * The defaults show the previous button and hide the change-nickname button.
 */
data class TipsterOnboardingBottomNavUiState(
    val previousBtn: ChangeNicknameButtonState = ChangeNicknameButtonState(
        visible = stateOf(true),
        txtBtn = TipsterStrings.previous.toText(),
        btnTxtColor = stateOf(AppColors.previousButtonTextColor())
    ),
    val changeNicknameButtonState: ChangeNicknameButtonState = ChangeNicknameButtonState(
        visible = stateOf(false),
        txtBtn = TipsterStrings.changeNickname.toText(),
        btnTxtColor = stateOf(AppColors.changeNicknameButtonTextColor())
    )
)
