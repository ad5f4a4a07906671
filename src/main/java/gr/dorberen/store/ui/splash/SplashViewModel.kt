/*
 * Runs the startup sequence behind the splash screen and turns its outcome into dialog or
 * navigation events. When the screen is not a tablet, initSplash runs these steps in order:
 * housekeeping, an integrity check, loading app settings, a clone or OEM check, and then a choice
 * between showing promo banners and routing straight on. navigateToNextScreen picks the
 * destination from the saved msisdn, the trackers status and the resolved login method. All UI
 * signals are written into holders inside the single SplashDialogState and SplashUiState objects;
 * the flows themselves are never given a new value.
 */
package gr.dorberen.store.ui.splash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import gr.dorberen.store.domain.splash.security.entity.CloneAppException
import gr.dorberen.store.domain.splash.security.entity.OemException
import gr.dorberen.store.ui.splash.security.model.IntegrityException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import unnamed.AlertDialogProperties
import unnamed.AnalyticCaseUseCase
import unnamed.AppSettingsBroadcast
import unnamed.AppSettingsUseCase
import unnamed.AuthStateResolver
import unnamed.BaseViewModel
import unnamed.CloneAppRequest
import unnamed.ConsentSettingsMigrationUseCase
import unnamed.DefaultFactory
import unnamed.DeleteUpdateFileUseCase
import unnamed.DeviceSecurityChecker
import unnamed.GetSavedMsisdnUseCase
import unnamed.Language
import unnamed.LogSalesforceEventUseCase
import unnamed.LoginMethod
import unnamed.NavigationEvent
import unnamed.NavigationRouteFactory
import unnamed.OemAppRequest
import unnamed.OnboardingNavigationRoute
import unnamed.PromoClickEvent
import unnamed.PromoMapper
import unnamed.QuickLoginBiometricsRoute
import unnamed.QuickLoginPinRoute
import unnamed.R
import unnamed.RepositoryAccessor
import unnamed.SplashBannersAppearanceUseCase
import unnamed.SplashBannersRoute
import unnamed.SplashDialogState
import unnamed.SplashIntegrityChecker
import unnamed.SplashNavigationRoute
import unnamed.SplashUiState
import unnamed.StringResTextBuilder
import unnamed.StringTextModel
import unnamed.TrackersNavigationRoute
import unnamed.GetTrackersStatusUseCase
import unnamed.WelcomeWizardRoute

class SplashViewModel(
    private val getUserLoginStatus: AuthStateResolver,
    private val deleteUpdateFileUseCase: DeleteUpdateFileUseCase,
    private val runSecurityChecksUseCase: SplashIntegrityChecker,
    private val getAppSettingsUseCase: AppSettingsUseCase,
    private val getTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val getLanguageUseCase: RepositoryAccessor,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase,
    private val migrateConsentSettingsUseCase: ConsentSettingsMigrationUseCase,
    private val splashBannersAppearanceUseCase: SplashBannersAppearanceUseCase,
    private val appCloneValidator: DeviceSecurityChecker,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val splashBannersUiMapper: PromoMapper,
    private val appSettingsBroadcast: AppSettingsBroadcast
) : BaseViewModel() {

    /**
     * The callbacks are method references. Confirming the promos therefore follows the same
     * routing as the case where no banners are shown.
     */
    private val promosState = MutableStateFlow(
        SplashUiState(
            onPromosBannerClicked = ::onPromosBannerClicked,
            onPromosOkClicked = ::navigateToNextScreen,
        )
    )
    val promosFlow: StateFlow<SplashUiState> = promosState.asStateFlow()

    /**
     * splashState's value is never reassigned in this class. Every navigation, alert, link and
     * dismiss signal is pushed into the nested state of this one instance, so the UI has to
     * observe those nested holders.
     */
    private val splashState = MutableStateFlow(SplashDialogState())
    val splashFlow: StateFlow<SplashDialogState> = splashState.asStateFlow()

    /**
     * Any failure in the integrity check, or a blocking clone or OEM result, ends the block with a
     * dialog. The settings fetch, the banners and the navigation are then skipped.
     */
    private fun initSplash() {
        launch {
            // These two run before the integrity check, so they still happen when that check
            // fails.
            deleteUpdateFileUseCase()
            migrateConsentSettingsUseCase()

            try {
                runSecurityChecksUseCase.verifyIntegrity()
            } catch (throwable: IntegrityException) {
                // The prompt texts are carried as UTF-8 bytes
                when (getLanguageUseCase.repositoryObject) {
                    // Each branch decodes the byte array that matches the current language and
                    // shows it as plain text.
                    Language.ENGLISH -> showDescriptionDialog(String(throwable.item.messageEn, Charsets.UTF_8))
                    Language.GREEK -> showDescriptionDialog(String(throwable.item.messageGr, Charsets.UTF_8))
                }
                return@launch
            }

            getAppSettingsUseCase()
            // Read right after getAppSettingsUseCase runs. It may be null, and every later use
            // handles that with null-safe checks.
            val appSettings = appSettingsBroadcast.settings.value
            val msisdn = getSavedMsisdnUseCase()

            try {
                // A clone or OEM detection blocks startup only when the remote disableClones is
                // 1. Otherwise it is reported and startup continues as normal. Any other exception
                // is only logged.
                appCloneValidator.checkEnvironment(msisdn)
            } catch (throwable: CloneAppException) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                logEventUseCase.logCase(CloneAppRequest(msisdn))
                // When appSettings is null, the expression evaluates to null, not 1. The detection
                // is then only recorded, and startup continues.
                if (appSettings?.disableClones == 1) {
                    showErrorCodeDialog(throwable.errorCode)
                    return@launch
                }
            } catch (throwable: OemException) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                logEventUseCase.logCase(OemAppRequest(msisdn))
                if (appSettings?.disableClones == 1) {
                    showErrorCodeDialog(throwable.errorCode)
                    return@launch
                }
            } catch (throwable: Exception) {
                // The tag is the class's simple name. No dialog is shown, and startup goes on to
                // the banner decision.
                Timber.tag(SplashViewModel::class.simpleName.toString()).e(throwable)
            }

            // For example, settings whose banners list is empty skip promos entirely and go
            // straight to routing.
            if (appSettings == null || appSettings.banners.isNullOrEmpty()) {
                navigateToNextScreen()
            } else {
                // Because || short-circuits, splashBannersAppearanceUseCase is consulted only when
                // the remote splashBannersVisible flag is not 1.
                if (appSettings.splashBannersVisible == 1 || splashBannersAppearanceUseCase()) {
                    splashState.value.navigationEvent.state.value =
                        NavigationEvent.NavigateSafe(NavigationRouteFactory.create(SplashBannersRoute, SplashNavigationRoute::class))
                } else {
                    navigateToNextScreen()
                }
            }
        }
    }

    private fun navigateToNextScreen() {
        launch {
            // Both branches wait these 300 ms before they set the navigation event.
            val navigationDelay = 300L
            val msisdn = getSavedMsisdnUseCase()
            // A non-empty saved msisdn is the only test for being signed in. The login method is
            // resolved only when it is empty.
            val alreadyAuthenticated = msisdn.isNotEmpty()

            if (alreadyAuthenticated) {
                delay(navigationDelay)
                // Signed-in users go to the lobby when trackers are enabled, and to the trackers
                // otherwise.
                if (getTrackersStatusUseCase.isEnabled()) {
                    splashState.value.navigationEvent.state.value = NavigationEvent.NavigateToAction(DefaultFactory.actionAppToLobby())
                } else {
                    splashState.value.navigationEvent.state.value = NavigationEvent.NavigateSafe(NavigationRouteFactory.create(TrackersNavigationRoute, SplashNavigationRoute::class))
                }
            } else {
                delay(navigationDelay)
                // Both BOTH and PIN lead to the PIN quick login. BIOMETRICS alone leads to the
                // biometrics one.
                val destination = when (getUserLoginStatus.resolveAuthState()) {
                    LoginMethod.LOGGED_ONCE -> OnboardingNavigationRoute
                    LoginMethod.NONE -> WelcomeWizardRoute
                    LoginMethod.BIOMETRICS -> QuickLoginBiometricsRoute
                    LoginMethod.BOTH, LoginMethod.PIN -> QuickLoginPinRoute
                }
                splashState.value.navigationEvent.state.value = NavigationEvent.NavigateSafe(NavigationRouteFactory.create(destination, SplashNavigationRoute::class))
            }
        }
    }

    /**
     * The error code is inserted into the R.string.ErrorCode resource. Back press and outside taps
     * cannot close the dialog, so only the confirm button, which raises dismissAlertEvent, closes
     * it.
     */
    private fun showErrorCodeDialog(errorCode: String) {
        splashState.value.alertEvent.state.value = AlertDialogProperties(
            onConfirmButtonClicked = { splashState.value.dismissAlertEvent.state.value = Unit },
            description = StringResTextBuilder(R.string.ErrorCode, errorCode),
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    }

    /**
     * This is the same non-cancellable alert as showErrorCodeDialog, but it shows an
     * already-decoded literal string rather than a resource.
     */
    private fun showDescriptionDialog(description: String) {
        splashState.value.alertEvent.state.value = AlertDialogProperties(
            onConfirmButtonClicked = { splashState.value.dismissAlertEvent.state.value = Unit },
            description = StringTextModel(description),
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    }

    /**
     * On a tablet only the TabletNotSupported alert is raised. No checks or navigation run at all.
     */
    fun onSplashLaunched(isTablet: Boolean) {
        if (isTablet.not()) {
            initSplash()
        } else {
            val generalState = AlertDialogProperties(
                onConfirmButtonClicked = { splashState.value.dismissAlertEvent.state.value = Unit },
                description = StringResTextBuilder(R.string.TabletNotSupported),
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
            splashState.value.alertEvent.state.value = generalState
        }
    }

    /**
     * Reads the current settings synchronously. A null settings object or a null banner list is
     * passed to mapPromos as null.
     */
    fun updateBanners() {
        val appSettings = appSettingsBroadcast.settings.value
        val banners = appSettings?.banners
        promosState.value.promosScreens.value = splashBannersUiMapper.mapPromos(banners)
    }

    /**
     * The analytics event is sent inside launch, while the link event is set straight away.
     * Opening the URL therefore does not wait for logging. The position is the index as text; for
     * example, index 2 becomes "2".
     */
    fun onPromosBannerClicked(clickedUrl: String, index: Int) {
        launch {
            val request = PromoClickEvent(
                promotionName = "",
                position = index.toString(),
            )
            logSalesforceEventUseCase.logEvent(request)
        }
        splashState.value.promoLinkEvent.state.value = clickedUrl
    }

    /**
     * Only raises splashDismissEvent. No other state changes here.
     */
    fun onSplashDialogDismissed() {
        splashState.value.splashDismissEvent.state.value = Unit
    }
}
