/*
 * Drives the splash banner screen: it turns the current app settings into banner UI models,
 * reports banner clicks, and picks the next destination when the splash ends. Routing reads the
 * saved MSISDN first: a non-empty one chooses a route by trackers status after a short pause, and
 * an empty one chooses a route by login method. Results reach the UI through LiveData, with
 * navigation and clicked URLs held in SingleLiveEvent instances. The UI calls updateBanners to
 * fill the list and onSplashFinished to start routing.
 */
package gr.dorberen.store.ui.splash.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import kotlinx.coroutines.delay
import unnamed.AppSettingsBroadcast
import unnamed.BaseViewModel
import unnamed.GetSavedMsisdnUseCase
import unnamed.GetTrackersStatusUseCase
import unnamed.GetUserLoginStatusUseCase
import unnamed.LogSalesforceEventUseCase
import unnamed.LoginMethod
import unnamed.SalesforceEvent
import unnamed.SingleLiveEvent
import unnamed.SplashBannerUiModel
import unnamed.SplashBannersUiMapper

class SplashBannersViewModel(
    private val getUserLoginStatus: GetUserLoginStatusUseCase,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase,
    private val getTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val splashBannersUiMapper: SplashBannersUiMapper,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val appSettingsBroadcast: AppSettingsBroadcast,
) : BaseViewModel() {
    private val _banners = MutableLiveData<List<SplashBannerUiModel>>()
    val banners: LiveData<List<SplashBannerUiModel>> get() = this._banners

    private val _navigation = SingleLiveEvent<NavDirections>()
    val navigation: LiveData<NavDirections> get() = this._navigation

    private val _clickedUrl: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val clickedUrl: LiveData<String> get() = this._clickedUrl

    private fun navigateFromSplash() {
        launch {
            val msisdn = getSavedMsisdnUseCase.execute()
            // A saved MSISDN routes by trackers status, otherwise by login status
            val directions = if (msisdn.length > 0) {
                // Only the saved-MSISDN path waits 300 ms before reading trackers status.
                delay(300)
                val trackersStatus = getTrackersStatusUseCase.execute()
                if (trackersStatus) {
                    SplashBannersFragmentDirections.actionWithTrackers()
                } else {
                    SplashBannersFragmentDirections.actionWithoutTrackers()
                }
            } else {
                // PIN and BOTH share one route; each other login method has its own.
                when (getUserLoginStatus.execute()) {
                    LoginMethod.LOGGED_ONCE -> SplashBannersFragmentDirections.actionToLoggedOnce()
                    LoginMethod.PIN, LoginMethod.BOTH -> SplashBannersFragmentDirections.actionToPin()
                    LoginMethod.BIOMETRICS -> SplashBannersFragmentDirections.actionToBiometrics()
                    LoginMethod.NONE -> SplashBannersFragmentDirections.actionToNoLogin()
                }
            }

            _navigation.setValue(directions)
        }
    }

    fun updateBanners() {
        // The value is null if the broadcast holds no settings yet, and a null list is then passed
        // on to the mapper.
        val settings = appSettingsBroadcast.appSettings.value

        val banners = settings?.splashBanners

        _banners.setValue(splashBannersUiMapper.map(banners))
    }

    /**
     * The log runs in its own coroutine, so the URL is published without waiting for it; for
     * example, index 2 is logged as "2".
     */
    fun onBannerClicked(url: String, index: Int) {
        launch {
            val bannerClicked = SalesforceEvent("", index.toString())
            logSalesforceEventUseCase.execute(bannerClicked)
        }
        _clickedUrl.setValue(url)
    }

    /**
     * Each call starts a new routing coroutine, so calling it twice can emit two navigation
     * events.
     */
    fun onSplashFinished() {
        navigateFromSplash()
    }
}
