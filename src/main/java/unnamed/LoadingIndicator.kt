package unnamed

/** Whether a request started with progress is running; view models post it, the host shows it. */
object LoadingIndicator {
    val visible = ConflatedEventBus<Boolean>()
}
