/*
 * Runs the in-store status check and reports the result as a navigation event or by clearing the
 * loading flag. When pollUntilInStore returns true, init emits the success destination with a
 * bundle; otherwise it sets loading to false. The retry callback in the initial state sets loading
 * back to true and calls init again.
 */
package gr.dorberen.store.ui.lobby.pollinstore

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import gr.dorberen.store.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AppSettingsBroadcast
import unnamed.BaseViewModel
import unnamed.PollInStoreStatusUseCase
import unnamed.PollInStoreUiState
import unnamed.TrackedLiveData

class PollInStoreViewModel(
    private val pollInStoreStatusUseCase: PollInStoreStatusUseCase,
    private val appSettingsBroadcast: AppSettingsBroadcast,
) : BaseViewModel() {

    /**
     * The state object is created once and never replaced; loading is changed inside it, so the
     * flow keeps holding the same instance.
     */
    private val statusState: MutableStateFlow<PollInStoreUiState> = MutableStateFlow(
        PollInStoreUiState(
            onRetryClicked = {
                showLoadingAndLoad()
            }
        )
    )
    private val statusStateFlow = statusState.asStateFlow()

    val statusFlow: StateFlow<PollInStoreUiState> get() = statusStateFlow

    private val navigationEvents = TrackedLiveData<Pair<Int, Bundle?>>()

        val navigationLiveData: LiveData<Pair<Int, Bundle?>> get() = navigationEvents

    // Retry: show the loading state again and restart the status check
    private fun showLoadingAndLoad() {
        // Set before init so the loading state shows while the new check runs.
        statusState.value.loading.value = true
        init()
    }

    fun init() {
        launch {
            val found = pollInStoreStatusUseCase.pollUntilInStore(2000L, 15)
            if (found) {
                // The "url" value is null when the settings broadcast holds no value yet.
                navigationEvents.setValue(
                    Pair(
                        R.id.pollInStoreSuccess,
                        bundleOf(
                            "url" to appSettingsBroadcast.settings.value?.pollInStoreText
                        )
                    )
                )
            } else {
                statusState.value.loading.value = false
            }
        }
    }
}
