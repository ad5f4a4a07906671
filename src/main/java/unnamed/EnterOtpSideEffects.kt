package unnamed

/**
 * One-shot effects; both default to a fresh Event(), never null.
 */
data class EnterOtpSideEffects(
    val navigate: Event<NavigationEvent> = Event(),
    val showErrorDialog: Event<AlertDialogProperties> = Event()
)
