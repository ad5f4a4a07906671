/*
 * Carries old, new and confirming PIN values; @Keep stops shrinkers renaming it.
 */
package gr.dorberen.store.data.more.changepassword.model

import androidx.annotation.Keep

@Keep
data class ChangePasswordRequest(
    val oldPin: String,
    val newPin: String,
    val pinConfirmation: String
)
