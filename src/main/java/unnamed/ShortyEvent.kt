package unnamed

/** What KinoLiveDrawUseCase's and PowerspinLiveDrawUseCase's polling says of the live draw: it starts shortly, or its last draw is ready to show. */
enum class ShortyState { WILL_START_SHORTY, READY }

/** One event of the live draw use cases' flows: its [state] and the live draw as last fetched. */
class ShortyEvent(val state: ShortyState, val data: LiveDraw)
