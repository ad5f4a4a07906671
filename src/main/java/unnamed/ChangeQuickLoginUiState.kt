package unnamed

/** The change-quick-login screen's state (ChangeQuickLoginViewModel); its screen reads none of it yet. */
class ChangeQuickLoginUiState
