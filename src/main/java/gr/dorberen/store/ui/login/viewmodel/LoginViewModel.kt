/*
 * Holds the login screen's state and reacts to its events. LoginFormState carries observable text
 * fields and callbacks bound to this class's private methods, and LoginDialogState carries the
 * dialog, keyboard and navigation holders that the UI watches. A login reads the current field
 * values and calls the login use case. Each LoginResult then becomes an error dialog, an OTP route
 * or a confirmation dialog; on success, player data is refreshed, analytics are logged and the app
 * navigates to quick login. Credentials kept pending in loginBroadcast are restored into the
 * fields on construction and then cleared.
 */
package gr.dorberen.store.ui.login.viewmodel

import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AlertDialogProperties
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.LoginAnalyticsEvent
import unnamed.ValnevikProvider
import unnamed.ContextAwareComponent
import unnamed.IsUserInStoreUseCase
import unnamed.LobbySetupBroadcast
import unnamed.LoginBroadcast
import unnamed.LoginDialogState
import unnamed.LoginEvent
import unnamed.LoginFormState
import unnamed.LoginResult
import unnamed.LoginRoute
import unnamed.LoginScreen
import unnamed.LoginUseCase
import unnamed.LogSalesforceEventUseCase
import unnamed.NavigationEvent
import unnamed.NavigationRouteFactory
import unnamed.OtpNavigationRoute
import unnamed.PreLobbyContext
import unnamed.R
import unnamed.RefreshPlayerInfoUseCase
import unnamed.RefreshUserBalanceUseCase
import unnamed.RegistrationFromLoginEvent
import unnamed.ResetPasswordFromLoginEvent
import unnamed.QuickLoginGraph
import unnamed.ResetPasswordNavigationRoute
import unnamed.ResourceText
import unnamed.NavigationRoute2
import unnamed.SessionHandler
import unnamed.UserBalanceBroadcast
import unnamed.ValidationRules
import unnamed.WelcomeRoute
import unnamed.ZeroBalanceLoyaltyState
import unnamed.toOnOffString

class LoginViewModel(
    private val sessionHandler: SessionHandler,
    private val loginUseCase: LoginUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val refreshPlayerInfoUseCase: RefreshPlayerInfoUseCase,
    private val userBalanceBroadcast: UserBalanceBroadcast,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val valnevikProvider: ValnevikProvider,
    private val getLastStoreStatusUseCase: IsUserInStoreUseCase,
    private val loginBroadcast: LoginBroadcast,
) : ContextAwareComponent() {
    /**
     * The flow's value is never replaced in this class; every update writes into the mutable state
     * holders inside this one LoginFormState, so the callbacks and the UI share the same instance.
     */
    private val formState = MutableStateFlow(
        LoginFormState(
            isInitialized = mutableStateOf(false),
            numberField = mutableStateOf(""),
            onNumberChanged = { updateNumberTextFieldValue(it) },
            numberValidation = { numberValidation(it) },
            passwordField = mutableStateOf(""),
            onPasswordChanged = { updatePasswordTextFieldValue(it) },
            passwordValidation = { password, username ->
                passwordValidation(password, username)
            },
            setLoginEnabled = { updateLoginEnabled(it.isValid) },
            loginEnabled = mutableStateOf(false),
            onLogin = { login() },
            onNavigateToResetPassword = { navigateToResetPassword() },
            onNavigateToRegister = { navigateToRegister() },
        )
    )
    val formStateFlow = formState.asStateFlow()

    /**
     * Dialogs, keyboard requests and navigation are signalled by writing into holders inside this
     * single LoginDialogState, not by emitting a new value.
     */
    private val dialogState = MutableStateFlow(LoginDialogState())
    val dialogStateFlow = dialogState.asStateFlow()

    init {
        logEventAnalytics(LoginScreen())
        // Refills the form with credentials saved by the UUID_INVALID branch of login, turning
        // missing values into empty fields. Clearing afterwards means they are restored only once.
        if (loginBroadcast.isPending()) {
            formState.value.numberField.value = loginBroadcast.getMsisdn().orEmpty()
            formState.value.passwordField.value = loginBroadcast.getPassword().orEmpty()
            loginBroadcast.clear()
        }
    }

    /**
     * The password rule also receives the number as its msisdn, so editing the number can change
     * whether the password counts as valid.
     */
    private fun isFormValid(): Boolean {
        val number = formState.value.numberField.value
        val password = formState.value.passwordField.value
        return numberValidation(number).isValid && passwordValidation(password, number).isValid
    }

    /**
     * Logging runs through launch and the caller does not wait for it, so navigation or dialogs
     * may appear before the event is sent.
     */
    private fun logEventAnalytics(event: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(event)
        }
    }

    private suspend fun logSalesforceLoginEvent() {
        getLastStoreStatusUseCase.isUserInStore()
        val balance = userBalanceBroadcast.balance.value
        // The balance is compared exactly with 0.0. A balance of 0.0 gives
        // ZeroBalanceLoyaltyState, while 12.5 gives LoginAnalyticsEvent with "12.5" and an on/off
        // flag taken from whether storeRegion is non-empty. A null loyalty id is sent as an empty
        // string in both cases.
        val analyticsEvent = if (balance == 0.0) ZeroBalanceLoyaltyState(
            loyaltyId = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(),
            storeId = valnevikProvider.storeRegion,
        ) else LoginAnalyticsEvent(
            lobbySetupBroadcast.setup.value.loyaltyId.orEmpty(),
            valnevikProvider.storeRegion,
            balance.toString(),
            valnevikProvider.storeRegion.isNotEmpty().toOnOffString(),
        )
        logSalesforceEventUseCase.logEvent(analyticsEvent)
    }

    /**
     * The number and password are read when the coroutine runs. Unit is written to the keyboard
     * holder before the request so the UI can react before the result arrives.
     */
    private fun login() {
        launchWithProgress {
            val number = formState.value.numberField.value
            val password = formState.value.passwordField.value
            dialogStateFlow.value.keyboard.state.value = Unit
            when (loginUseCase.login(number, password, true)) {
                // The quick-login navigation is emitted before the session is marked logged in.
                LoginResult.SUCCESS -> {
                    showQuickLogin()
                    sessionHandler.setLoggedIn(true)
                }
                LoginResult.CUSTOMER_NOT_FOUND -> showErrorMessage(R.string.error_login_customer_not_found)
                LoginResult.INVALID_USER_PASSWORD -> showErrorMessage(R.string.login_incorrect_phone_or_password)
                // The credentials are saved to loginBroadcast so a later instance can restore
                // them. The user is then asked to confirm the number, and confirming starts OTP
                // with UpdateUuid.
                LoginResult.UUID_INVALID -> {
                    loginBroadcast.save(number, password)
                    showNumberConfirmationDialog(number)
                }
                // This result goes straight to OTP verification of the number, with no dialog.
                LoginResult.NO_PLAYER_LEVEL_BLOCKED -> requestOtp(number, OtpType.VerifyMsisdn)
                LoginResult.UUID_ALREADY_USED -> showErrorMessage(R.string.error_login_device_id_used)
                LoginResult.UUID_SUSPENDED -> showErrorMessage(R.string.error_login_phone_id_suspended)
                LoginResult.SESSION_BLOCKED -> showErrorMessage(R.string.error_login_session_blocked)
                LoginResult.SESSION_BLOCKED_OSA_CASE -> showErrorMessage(R.string.error_login_session_blocked_osa_case)
                LoginResult.CONTACT_OPAP -> showErrorMessage(R.string.contact_support)
                // Password expiry uses a dialog that cannot be closed by back press or an outside
                // tap; its confirm button leads to reset password.
                LoginResult.PASSWORD_EXPIRED -> showPasswordExpiredMessage(R.string.password_expiration_case_message)
                LoginResult.FAILURE -> showErrorMessage(R.string.loginFail)
            }
        }
    }

    private fun requestOtp(number: String, otpType: OtpType) {
        navigate(OtpNavigationRoute(number, otpType))
    }

    private fun navigateToRegister() {
        logEventAnalytics(RegistrationFromLoginEvent())
        // The registration route is built by the factory from WelcomeRoute, with LoginRoute's
        // class as the second argument.
        navigate(route = NavigationRouteFactory.create(WelcomeRoute, LoginRoute::class))
    }

    private fun navigateToResetPassword() {
        logEventAnalytics(ResetPasswordFromLoginEvent())
        navigate(ResetPasswordNavigationRoute)
    }

    /**
     * All navigation passes through here: the route is wrapped in NavigateSafe and written to the
     * dialog state's navigation holder.
     */
    private fun navigate(route: NavigationRoute2) {
        dialogStateFlow.value.navigation.state.value = NavigationEvent.NavigateSafe(route)
    }

    private fun numberValidation(number: String) = ValidationRules.number(number)

    /**
     * The username is passed as msisdn, so the password rule can depend on the entered number.
     */
    private fun passwordValidation(
        password: String,
        username: String
    ) = ValidationRules.password(
        value = password,
        msisdn = username
    )

    /**
     * Confirming first dismisses the dialog and then requests an OTP of type UpdateUuid for the
     * same number. No handler is set for the "no" button here.
     */
    private fun showNumberConfirmationDialog(number: String) {
        dialogStateFlow.value.dialog.state.value = AlertDialogProperties(
            description = ResourceText(R.string.continue_as),
            confirmButtonLabel = ResourceText(R.string.yes),
            dismissButtonLabel = ResourceText(R.string.no),
            onConfirmButtonClicked = { dismiss ->
                dismiss()
                requestOtp(number, OtpType.UpdateUuid)
            }
        )
    }

    /**
     * Ordinary error dialogs close on an outside tap and have no confirm action.
     */
    private fun showErrorMessage(messageResource: Int) {
        dialogStateFlow.value.dialog.state.value = AlertDialogProperties(
            description = ResourceText(messageResource),
            dismissOnClickOutside = true,
        )
    }

    private fun showPasswordExpiredMessage(messageResource: Int) {
        dialogStateFlow.value.dialog.state.value = AlertDialogProperties(
            description = ResourceText(messageResource),
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
            onConfirmButtonClicked = { dismiss ->
                dismiss()
                navigateToResetPassword()
            }
        )
    }

    /**
     * Player info and balance are refreshed first because the Salesforce event reads the current
     * balance and loyalty id from their broadcasts; navigation to the quick-login set-up comes last.
     */
    private suspend fun showQuickLogin() {
        refreshPlayerInfoUseCase.refresh()
        refreshUserBalanceUseCase.refreshBalance()
        // LoginEvent is sent through launch and is not awaited. The Salesforce event on the next
        // line is awaited, so it finishes before navigation.
        logEventAnalytics(LoginEvent())
        logSalesforceLoginEvent() // Log Salesforce event
        navigate(NavigationRouteFactory.create(QuickLoginGraph, LoginRoute::class))
    }

    /**
     * Login is enabled only when the field that just changed reports valid and both fields pass
     * full validation. For example, a valid number with a password that fails the rule keeps the
     * button disabled.
     */
    private fun updateLoginEnabled(currentTextFieldIsValid: Boolean) {
        formState.value.loginEnabled.value = currentTextFieldIsValid && isFormValid()
    }

    private fun updateNumberTextFieldValue(value: String) {
        formState.value.numberField.value = value
    }

    private fun updatePasswordTextFieldValue(value: String) {
        formState.value.passwordField.value = value
    }

    /**
     * The parent's setContext runs first, so the UI sees the form as initialized only after the
     * context is set.
     */
    override fun setContext(context: PreLobbyContext) {
        super.setContext(context)
        formState.value.isInitialized.value = true
    }
}
