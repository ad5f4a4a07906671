package unnamed

/** What KinoLiveDrawUseCase's polling says of the live draw: it starts shortly, or its last draw is ready to show. */
enum class ShortyState { WILL_START_SHORTY, READY }

/** One event of KinoLiveDrawUseCase's flow: its [state] and the live draw as last fetched. */
class ShortyEvent(val state: ShortyState, val data: LiveDraw)
