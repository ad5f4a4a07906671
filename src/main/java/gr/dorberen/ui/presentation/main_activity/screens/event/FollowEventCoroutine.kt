/*
 * Subscribes an event to push alerts and, if the subscription succeeds, records the follow locally
 * and refreshes the alert toggle in the UI state. The request sends the event id with the device
 * id and app token read from the view model's push info use case. Only an ApiResult2.Success whose
 * FollowModel reports success reaches the stored follow and the state update; a failed model or
 * any other result is only logged.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import timber.log.Timber
import unnamed.ApiResult2
import unnamed.EventUiState
import unnamed.TabButtonsModel
import unnamed.FollowModel

internal class FollowEventCoroutine(
    private val eventId: String,
    private val viewModel: EventViewModel,
    private val groupId: String
){
    suspend operator fun invoke() {
        // Subscription and the stored follow both use this id.
        val eventIdParam = eventId
        val deviceId: String =  viewModel.xtremePushInfoUseCase.getDeviceId()
        val appToken: String = viewModel.xtremePushInfoUseCase.getAppToken()
        when(val response = viewModel.xtremePushUseCase.subscribe(eventIdParam, deviceId, appToken)) {
            is ApiResult2.Success -> {
                val xtremePushSubscription: FollowModel = response.data
                if (xtremePushSubscription.success) {
                    // The follow is stored under groupId together with the event id, and groupId
                    // is the key checked in the list read back below.
                    viewModel.xtremePushFollowEventsUseCaseDataStore.followOrUnfollowEvent(groupId, eventIdParam)
                    val state: EventUiState = viewModel.uiState.value
                    val model: TabButtonsModel = viewModel.uiState.value.tabButtonsModel
                    // isAlertOn is read back from the stored follow list rather than set to true
                    // directly.
                    val followEventsList = viewModel.xtremePushFollowEventsUseCaseDataStore.getSubscribedEvents()
                    // isAlertOn is true exactly when groupId is in the subscribed list, so the
                    // toggle shows whatever the store holds after the write above.
                    viewModel.updateState(
                        state.copy(
                            tabButtonsModel = model.copy(
                                isAlertOn = followEventsList.contains(groupId)
                            ),
                        )
                    )
                    Timber.tag("EventViewModel").i("Follow event - Subscription was successful: ${response.data.message}")
                } else {
                    Timber.tag("EventViewModel").i("Follow event - Subscription failed with error: ${xtremePushSubscription.message}")
                }
            }
            else -> {
                // Any result other than ApiResult2.Success lands here, and nothing from the
                // response is logged.
                Timber.tag("EventViewModel").i("Follow event - Something wrong")
            }
        }
    }
}
