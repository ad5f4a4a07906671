/*
 * Holds a phone number plus close and send-OTP callbacks for the UI.
 */
package unnamed

data class SendOtpUiState(
    val phoneNumber: String,
    val onCloseClicked: () -> Unit,
    val onSendOtpClicked: () -> Unit,
)
