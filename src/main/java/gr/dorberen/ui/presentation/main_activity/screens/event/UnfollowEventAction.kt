/*
 * Unsubscribes the device from push alerts for one event using the device id and app token. Only
 * when the response reports success does it update the stored follow record and refresh the alert
 * flag in the tab buttons. A false success flag or a non-Success result is only logged and leaves
 * state unchanged.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiResult2

class UnfollowEventAction(
    private val formattedEventId: String,
    private val viewModel: EventViewModel,
    private val marketId: String,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val eventId = formattedEventId

        val unSubscribe = viewModel.xtremePushUseCase.unsubscribe(
            eventId,
            viewModel.xtremePushInfoUseCase.getDeviceId(),
            viewModel.xtremePushInfoUseCase.getAppToken()
        )

        when (unSubscribe) {
            is ApiResult2.Success -> {
                if (unSubscribe.data.success) {
                    // The store is updated first, so the subscribed list read back below already
                    // reflects this change.
                    viewModel.xtremePushFollowEventsUseCaseDataStore.followOrUnfollowEvent(marketId, eventId)

                    val state = viewModel.uiState.value
                    val tabButtonsModel = viewModel.uiState.value.tabButtonsModel
                    val followedEvents = viewModel.xtremePushFollowEventsUseCaseDataStore.getSubscribedEvents()
                    // isAlertOn is recomputed from the stored list rather than forced to false, so
                    // the tab shows whatever the store now holds for marketId.
                    viewModel.updateState(
                        state.copy(
                            tabButtonsModel = tabButtonsModel.copy(
                                isAlertOn = followedEvents.contains(marketId)
                            )
                        )
                    )

                    Timber.tag("EventViewModel")
                        .d("Unfollow event - Unsubscribed successfully: ${unSubscribe.data.message}")
                } else {
                    Timber.tag("EventViewModel")
                        .d("Unfollow event - Unsubscribe failed with error: ${unSubscribe.data.message}")
                }
            }

            else -> {
                Timber.tag("EventViewModel")
                    .d("Unfollow event - Something wrong")
            }
        }

    }
}
