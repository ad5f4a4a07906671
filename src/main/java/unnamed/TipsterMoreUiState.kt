/*
 * Holds the more-screen menu items plus Compose state for the deletion dialog, an account-deleted
 * signal and an end date.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * copy() shares these MutableState holders with the original instance.
 */
data class TipsterMoreUiState(
    val deactivateAccountItem: TipsterMoreItem = TipsterMoreItem.DeactivateAccountItem(),
    val notificationsSettingsItem: TipsterMoreItem = TipsterMoreItem.NotificationsSettingsItem(),
    val termsAndConditionsItem: TipsterMoreItem = TipsterMoreItem.TermsAndConditionsItem(),
    val showDeletionAlertDialog: MutableState<Boolean> = mutableStateOf(false),
    val onAccountDeleted: MutableState<Unit?> = mutableStateOf(null),
    val dateEnd: MutableState<String?> = mutableStateOf(""),
)
