/*
 * Holds the state behind the promos screen: a mapped promos list, plus navigation and browser-URL
 * events that the hosting fragment observes. Promos arrive from outside through getPromos.
 * startNavigation launches a coroutine that picks the next destination from the saved msisdn, the
 * login status and the trackers setting. No navigation event is produced until startNavigation is
 * called.
 */
package gr.dorberen.store.ui.splash.promos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import kotlinx.coroutines.delay
import unnamed.BaseViewModel
import unnamed.GetSavedMsisdnUseCase
import unnamed.GetTrackersStatusUseCase
import unnamed.GetUserLoginStatus
import unnamed.LoginStatus
import unnamed.Promo
import unnamed.PromoUiModel
import unnamed.PromosUiMapper
import unnamed.SingleLiveEvent
class PromosViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase,
    private val getTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val promosUiMapper: PromosUiMapper
) : BaseViewModel() {

    private val _promos = MutableLiveData<List<PromoUiModel>>()
    val promos: LiveData<List<PromoUiModel>> = _promos
    private val _navigation = SingleLiveEvent<NavDirections>()
    val navigation: LiveData<NavDirections> = _navigation
    private val _browserUrl = SingleLiveEvent<String>()
    val browserUrl: LiveData<String> = _browserUrl

    private fun navigateFromSplash() {
        launch {
            val msisdn = getSavedMsisdnUseCase.execute()
            // An empty saved msisdn routes by login method. A non-empty one skips the login check
            // and leads to either home or the trackers screen.
            if (msisdn.isEmpty()) {
                val loginStatus = getUserLoginStatus.execute()
                // PIN and BOTH both lead to the PIN screen. Because this when is an expression, it
                // must cover every LoginStatus value to compile.
                val destination = when (loginStatus) {
                    LoginStatus.PIN, LoginStatus.BOTH -> PromosFragmentDirections.actionToPin()
                    LoginStatus.BIOMETRICS -> PromosFragmentDirections.actionToBiometrics()
                    LoginStatus.LOGGED_ONCE -> PromosFragmentDirections.actionToLoggedOnce()
                    LoginStatus.NONE -> PromosFragmentDirections.actionToNoLogin()
                }
                _navigation.setValue(destination)
                // Returning here skips the delay and the trackers check, so each run emits only
                // one navigation event.
                return@launch
            }
            // This 300 ms wait happens only on the saved-msisdn path, before the trackers status
            // is read.
            delay(300L)
            val trackersEnabled = getTrackersStatusUseCase.execute()
            // Enabled trackers send the user home; disabled trackers go to the trackers screen.
            if (trackersEnabled) {
                _navigation.setValue(PromosFragmentDirections.actionToHome())
            } else if (!trackersEnabled) {
                _navigation.setValue(PromosFragmentDirections.actionToTrackers())
            }
        }
    }

    fun startNavigation() {
        navigateFromSplash()
    }

    fun getPromos(promos: List<Promo>) {
        // Each incoming list is mapped as a whole in one mapper call before it is published to the
        // screen.
        _promos.publish(promosUiMapper.map(promos))
    }

    fun openBrowser(url: String) {
        // The fragment's observer of browserUrl passes this URL to the activity to open.
        _browserUrl.setValue(url)
    }
}
