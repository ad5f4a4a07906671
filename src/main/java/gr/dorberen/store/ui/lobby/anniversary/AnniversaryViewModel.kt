/*
 * Keeps the anniversary screen state and turns user actions into state changes or navigation
 * requests. The StateFlow keeps one AnniversaryUiState object and is never given a new one;
 * updates go into its uiItem, termsAccepted and store holders through their value. Details load
 * once at construction with no id, and again with id 1 when the user chooses to participate.
 * Navigation goes out as Triples through TrackedLiveData for the fragment to carry out.
 */
package gr.dorberen.store.ui.lobby.anniversary

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.GetAnniversaryDetailsUseCase
import unnamed.AnniversaryFormatter
import unnamed.AnniversaryUiState
import unnamed.BaseViewModel
import unnamed.R
import unnamed.StoreState
import unnamed.TrackedLiveData
import unnamed.buildFadeNavOptions

class AnniversaryViewModel(
    private val anniversaryUiMapper: AnniversaryFormatter,
    private val getAnniversaryDetailsUseCase: GetAnniversaryDetailsUseCase
) : BaseViewModel() {

    private val navigationRequests = TrackedLiveData<Triple<Int, Bundle?, NavOptions?>>()
    /**
     * Exposed as read-only LiveData so only this view model can post requests.
     */
    val navigationEvents: LiveData<Triple<Int, Bundle?, NavOptions?>> =
        navigationRequests

    private val mutableState = MutableStateFlow(AnniversaryUiState())
    val uiState: StateFlow<AnniversaryUiState> = mutableState.asStateFlow()

    init {
        // First load passes no id and no pin.
        getAnniversaryDetails(null)
    }

    private fun getAnniversaryDetails(id: Int?, pin: String? = null) {
        launchWithProgress {
            // When data is null, the current state is left untouched.
            getAnniversaryDetailsUseCase.invoke("anniversary", id, pin).data?.let {
                mutableState.value.uiItem.value = anniversaryUiMapper.formatAnniversary(it)
            }
        }
    }

    fun openUrl(url: String) {
        val b: Bundle = bundleOf("title" to "", "url" to "https://store.example$url")
        val triple: Triple<Int, Bundle, NavOptions?> = Triple(R.id.webViewFragment, b, buildFadeNavOptions())

        navigationRequests.value = triple
    }

    fun onCheckStoreStatusClicked() {
        // No arguments are needed for this destination, so the bundle is null.
        navigationRequests.value = Triple(R.id.storeStatusFragment, null, buildFadeNavOptions())
    }

    fun onParticipateClicked() {
        // Same loading path as the first load, but with id 1 and still no pin.
        getAnniversaryDetails(1)
    }

    fun onTermsAndConditionsClicked() {
        // Each click flips the flag, so two clicks restore the earlier value.
        mutableState.value.termsAccepted.value = !mutableState.value.termsAccepted.value
    }

    fun updateStore(opapStore: StoreState) {
        mutableState.value.store.value = opapStore
    }

    companion object
}
