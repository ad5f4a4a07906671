package unnamed

/** One-shot effects of the send-OTP screen. */
data class SendOtpSideEffects(
    val navigation: NavigationState<NavigationEvent> = NavigationState(),
    val alertDialog: NavigationState<AlertDialogProperties> = NavigationState(),
)
