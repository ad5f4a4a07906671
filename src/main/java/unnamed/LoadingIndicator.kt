package unnamed

/** Whether a view model's work with progress (BaseViewModel.launchWithProgress) is running. */
object LoadingIndicator {
    val visible = ConflatedEventBus<Boolean>()
}
