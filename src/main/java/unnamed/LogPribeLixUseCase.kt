package unnamed

/** Hands an event to the push SDK. */
class LogPribeLixUseCase {
    operator fun invoke(event: PribeLixEvent) {
        PushManager.instance.trackEvent(event.type, event.label)
    }
}
