/*
 * Runs a multi-screen sign-up flow: a welcome choice, number and e-mail entry, password entry,
 * then terms and consent choices, and finally a registration request. Each screen gets a
 * MutableStateFlow holding a UI state object whose fields are Compose-style mutable values and
 * whose callbacks are bound methods of this view model. Updates write into those inner values in
 * place, and the flow's value object itself is never replaced. Every consent and channel toggle is
 * also written to SavedStateHandle under the same key its state was first read from, so restored
 * screens start from the last choices. Navigation, dialogs and the bottom sheet are requested by
 * writing into the side-effect holder in routeState.
 */
package gr.dorberen.store.ui.onboarding

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AlertDialogProperties
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.AdjustCommunicationPrefsUiState
import unnamed.CommunicationPrefsUiState
import unnamed.CredentialsRoute
import unnamed.InfoDialogProperties
import unnamed.LoginEvent
import unnamed.LoginRoute
import unnamed.NavigationEvent
import unnamed.OnboardingSideEffects
import unnamed.OtpNavigationRoute
import unnamed.PasswordUiState
import unnamed.R
import unnamed.RegisterRoute
import unnamed.RegistrationDestination
import unnamed.RegistrationNextStep
import unnamed.RegistrationNextStep2
import unnamed.RegistrationStatus
import unnamed.RegistrationSubmitted
import unnamed.RegistrationUiState
import unnamed.RegistrationUseCase
import unnamed.NavigationRoute2
import unnamed.NavigationRouteFactory
import unnamed.StringResTextBuilder
import android.text.TextUtils
import unnamed.ValidationResult
import unnamed.ValidationRules
import unnamed.WelcomeUiState
import unnamed.CommunicationPrefsRoute

/**
 * Takes the registration and analytics use cases plus the SavedStateHandle that seeds and stores
 * every consent flag.
 */
class OnboardingViewModel(
    private val registrationUseCase: RegistrationUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Welcome screen state; both buttons log an analytics event and then route, with no
     * validation.
     */
    private val navigationStateMutable = MutableStateFlow(
        WelcomeUiState(
            onButtonToLoginClicked = ::navigationToLogin,
            onButtonToRegisterClicked = ::navigationToRegister,
        )
    )
    /**
     * The change callback receives the validity of whichever field is being edited, and
     * updateRegistrationValidity also re-checks both fields. The button starts disabled.
     */
    private val registrationStateMutable = MutableStateFlow(
        RegistrationUiState(
            numberTextFieldValue = mutableStateOf(""),
            numberValidation = ::numberValidation,
            updateNumberTextFieldValue = ::updateNumberTextFieldValue,
            emailTextFieldValue = mutableStateOf(""),
            emailValidation = ::emailValidation,
            updateEmailTextFieldValue = ::updateEmailTextFieldValue,
            onNumberAndEmailTextFieldsStateChanged = { updateRegistrationValidity(ValidationResult.isValid(it)) },
            isButtonToCredentialsEnabled = mutableStateOf(false),
            onButtonToCredentialsClicked = ::navigationToCredentials,
            onBackButtonClicked = ::navigateBack,
        )
    )
    /**
     * Built the same way as the registration state. The continue button starts disabled and is
     * enabled only through updatePasswordValidity.
     */
    private val passwordStateMutable = MutableStateFlow(
        PasswordUiState(
            passwordTextFieldValue = mutableStateOf(""),
            passwordValidation = ::passwordValidation,
            updatePasswordTextFieldValue = ::updatePasswordTextFieldValue,
            confirmPasswordTextFieldValue = mutableStateOf(""),
            confirmPasswordValidation = ::confirmPasswordValidation,
            updateConfirmPasswordTextFieldValue = ::updateConfirmPasswordTextFieldValue,
            onPasswordValidated = { updatePasswordValidity(ValidationResult.isValid(it)) },
            isButtonToCommunicationEnabled = mutableStateOf(false),
            onButtonToCommunicationClicked = ::navigationToCommunication,
            onShowPasswordInstructionsClicked = ::showPasswordInstructions,
            onBackButtonClicked = ::navigateBack,
        )
    )

    /**
     * termsAreAccepted and isRegisterButtonEnabled are both seeded from the "terms_accepted" key,
     * so after a restore the register button is enabled exactly when the terms were accepted.
     */
    private val communicationStateMutable = MutableStateFlow(
        CommunicationPrefsUiState(
            termsAreAccepted = savedStateHandle.savedStateFlow(
                key = "terms_accepted",
                initialValue = false,
            ),
            onTermsAcceptanceChanged = ::setTermsAcceptance,
            communicationIsAccepted = savedStateHandle.savedStateFlow(
                key = "comm_accepted",
                initialValue = false,
            ),
            onCommunicationAcceptanceChanged = ::setCommunicationAcceptance,
            isRegisterButtonEnabled = savedStateHandle.savedStateFlow(
                key = "terms_accepted",
                initialValue = false,
            ),
            onAdjustCommunicationPrefsButtonClicked = ::showBottomSheet,
            onRegisterButtonClicked = ::submitRegistration,
            onBackButtonClicked = ::navigateBack,
        )
    )

    /**
     * Every channel and commercial consent flag is restored from its own key and defaults to
     * false. The setters below keep these keys in step.
     */
    private val channelsStateMutable = MutableStateFlow(
        AdjustCommunicationPrefsUiState(
            commercialGroupsEnabled = savedStateHandle.savedStateFlow(
                key = "groups",
                initialValue = false,
            ),
            onCommercialGroupsEnabledChanged = ::setCommercialGroupsEnabled,
            commercialOffersEnabled = savedStateHandle.savedStateFlow(
                key = "offers",
                initialValue = false,
            ),
            onCommercialOffersEnabledChanged = ::setCommercialOffersEnabled,
            pushChannelEnabled = savedStateHandle.savedStateFlow(
                key = "push",
                initialValue = false,
            ),
            onPushChannelEnabledChanged = ::setPushChannelEnabled,
            emailChannelEnabled = savedStateHandle.savedStateFlow(
                key = "email",
                initialValue = false,
            ),
            onEmailChannelEnabledChanged = ::setEmailChannelEnabled,
            smsChannelEnabled = savedStateHandle.savedStateFlow(
                key = "sms",
                initialValue = false,
            ),
            onSmsChannelEnabledChanged = ::setSmsChannelEnabled,
            callChannelEnabled = savedStateHandle.savedStateFlow(
                key = "call",
                initialValue = false,
            ),
            onCallChannelEnabledChanged = ::setCallChannelEnabled,
            viberWhatsappChannelEnabled = savedStateHandle.savedStateFlow(
                key = "viber/whatsapp",
                initialValue = false,
            ),
            onViberWhatsappChannelEnabledChanged = ::setViberWhatsappChannelEnabled,
        )
    )

    /**
     * Side effects for the UI: navigation events, alert and info dialogs, and the bottom sheet
     * request.
     */
    private val routeStateMutable = MutableStateFlow(OnboardingSideEffects())

    // Set while a registration request is running, so a repeated tap does not send another one.
    private var isRegistering = false

    val navigationState = navigationStateMutable.asStateFlow()
    val registrationState = registrationStateMutable.asStateFlow()
    val passwordState = passwordStateMutable.asStateFlow()
    val communicationState = communicationStateMutable.asStateFlow()
    /**
     * Kept private; the UI only receives this flow when showBottomSheet hands it to the sheet
     * state.
     */
    private val channelsState = channelsStateMutable.asStateFlow()
    val routeState = routeStateMutable.asStateFlow()

    /**
     * The inputs are validated again here, whatever the button state, and nothing happens if
     * either fails. A blank e-mail still passes because emailValidation accepts it.
     */
    private fun navigationToCredentials() {
        val msisdn = registrationStateMutable.value.numberTextFieldValue.value
        val email = registrationStateMutable.value.emailTextFieldValue.value
        if (ValidationResult.isValid(numberValidation(msisdn)) && ValidationResult.isValid(emailValidation(email))) {
            logEventAnalytics(RegistrationNextStep())
            routeTo(CredentialsRoute)
        }
    }

    private fun navigationToLogin() {
        logEventAnalytics(LoginEvent())
        routeTo(LoginRoute)
    }

    private fun navigationToRegister() {
        logEventAnalytics(RegistrationDestination())
        routeTo(RegisterRoute)
    }

    /**
     * Delegates to the shared number rule.
     */
    private fun numberValidation(value: String): ValidationResult {
        return ValidationRules.number(value)
    }

    /**
     * @param isCurrentFieldValid validity reported by the field that is currently being edited
     */
    private fun updateRegistrationValidity(isCurrentFieldValid: Boolean) {
        // Reads the current text of both fields rather than trusting only the reported field. For
        // example, a valid number reported while the e-mail text is invalid leaves the button
        // disabled.
        val msisdn = registrationStateMutable.value.numberTextFieldValue.value
        val email = registrationStateMutable.value.emailTextFieldValue.value
        val isValid =
            isCurrentFieldValid && ValidationResult.isValid(numberValidation(msisdn)) &&
                ValidationResult.isValid(emailValidation(email))
        registrationStateMutable.value.isButtonToCredentialsEnabled.value = isValid
    }

    /**
     * @param isCurrentFieldValid validity reported by the field that is currently being edited
     */
    private fun updatePasswordValidity(isCurrentFieldValid: Boolean) {
        val password = passwordStateMutable.value.passwordTextFieldValue.value
        val confirmPassword = passwordStateMutable.value.confirmPasswordTextFieldValue.value
        val isValid =
            ValidationResult.isValid(passwordValidation(password)) &&
                ValidationResult.isValid(confirmPasswordValidation(confirmPassword))
        // The reported validity is combined with both full checks, so a change that makes the
        // password invalid also disables the button.
        passwordStateMutable.value.isButtonToCommunicationEnabled.value = isCurrentFieldValid && isValid
    }

    /**
     * The password is checked together with whatever is currently in the number field, so its
     * result can change if the number is edited later.
     */
    private fun passwordValidation(value: String): ValidationResult {
        val msisdn = registrationStateMutable.value.numberTextFieldValue.value
        return ValidationRules.password(value, msisdn)
    }

    /**
     * The consent sync runs before the channel flag is stored, so channelSummary is read from the
     * channels as they were before this change. The same order is used by each channel setter.
     */
    private fun setCallChannelEnabled(newValue: Boolean) {
        syncCommercialConsents(newValue)
        channelsStateMutable.value.callChannelEnabled.value = newValue
        savedStateHandle["call"] = newValue
    }

    /**
     * Example: with offers off, turning groups on enables the channels through setChannelsEnabled
     * and sets communication acceptance to true. With offers already on, only the groups flag and
     * its key change.
     */
    private fun setCommercialGroupsEnabled(newValue: Boolean) {
        channelsStateMutable.value.commercialGroupsEnabled.value = newValue
        savedStateHandle["groups"] = newValue
        // Channels and communication acceptance follow this consent only while the offers consent is off.
        if (!channelsStateMutable.value.commercialOffersEnabled.value) {
            channelsStateMutable.value.setChannelsEnabled(newValue)
            communicationStateMutable.value.communicationIsAccepted.value = newValue
            savedStateHandle["comm_accepted"] = newValue
        }
    }

    /**
     * Mirror of setCommercialGroupsEnabled with the roles of the offers and groups consents
     * swapped.
     */
    private fun setCommercialOffersEnabled(newValue: Boolean) {
        channelsStateMutable.value.commercialOffersEnabled.value = newValue
        savedStateHandle["offers"] = newValue
        // Channels and communication acceptance follow this consent only while the groups consent is off.
        if (!channelsStateMutable.value.commercialGroupsEnabled.value) {
            channelsStateMutable.value.setChannelsEnabled(newValue)
            communicationStateMutable.value.communicationIsAccepted.value = newValue
            savedStateHandle["comm_accepted"] = newValue
        }
    }

    /**
     * The communication checkbox passes its value to the channels state's setAllEnabled, so
     * toggling it drives the detailed choices as well.
     */
    private fun setCommunicationAcceptance(newValue: Boolean) {
        savedStateHandle["comm_accepted"] = newValue
        communicationStateMutable.value.communicationIsAccepted.value = newValue
        channelsStateMutable.value.setAllEnabled(newValue)
    }

    private fun setEmailChannelEnabled(newValue: Boolean) {
        syncCommercialConsents(newValue)
        channelsStateMutable.value.emailChannelEnabled.value = newValue
        savedStateHandle["email"] = newValue
    }

    private fun setPushChannelEnabled(newValue: Boolean) {
        syncCommercialConsents(newValue)
        channelsStateMutable.value.pushChannelEnabled.value = newValue
        savedStateHandle["push"] = newValue
    }

    /**
     * The register button follows the terms checkbox directly, and both share the "terms_accepted"
     * key.
     */
    private fun setTermsAcceptance(newValue: Boolean) {
        communicationStateMutable.value.termsAreAccepted.value = newValue
        communicationStateMutable.value.isRegisterButtonEnabled.value = newValue
        savedStateHandle["terms_accepted"] = newValue
    }

    private fun setViberWhatsappChannelEnabled(newValue: Boolean) {
        syncCommercialConsents(newValue)
        channelsStateMutable.value.viberWhatsappChannelEnabled.value = newValue
        savedStateHandle["viber/whatsapp"] = newValue
    }

    /**
     * Opens the adjust-preferences sheet by handing it the read-only channels flow.
     */
    private fun showBottomSheet() {
        routeStateMutable.value.showBottomSheet.state.value = channelsState
    }

    /**
     * Shows an alert whose text comes from the given string resource.
     */
    private fun showErrorResource(messageResource: Int) {
        routeStateMutable.value.showAlertDialog.state.value = AlertDialogProperties(
            description = StringResTextBuilder(messageResource)
        )
    }

    /**
     * Opens the info dialog that explains the password requirements.
     */
    private fun showPasswordInstructions() {
        routeStateMutable.value.showInfoDialog.state.value = InfoDialogProperties(
            description = R.string.password_instructions_description,
            title = R.string.password_instructions_title,
        )
    }

    /**
     * The isRegistering flag blocks overlapping submissions. A second tap while a request runs
     * returns at once, and in that case no analytics event is logged either.
     */
    private fun submitRegistration() {
        if (isRegistering) return
        isRegistering = true
        // All field values are read inside the coroutine, so they reflect the state at the moment
        // it runs.
        launch {
            try {
            val msisdn = registrationStateMutable.value.numberTextFieldValue.value
            // A blank e-mail is sent as null because it is optional.
            val email = registrationStateMutable.value.emailTextFieldValue.value.takeUnless {
                TextUtils.isEmpty(it)
            }
            val password = passwordStateMutable.value.passwordTextFieldValue.value
            val communicationIsAccepted = communicationStateMutable.value.communicationIsAccepted.value
            val groups = channelsStateMutable.value.commercialGroupsEnabled.value
            val offers = channelsStateMutable.value.commercialOffersEnabled.value
            val push = channelsStateMutable.value.pushChannelEnabled.value
            val emailChannel = channelsStateMutable.value.emailChannelEnabled.value
            val sms = channelsStateMutable.value.smsChannelEnabled.value
            val call = channelsStateMutable.value.callChannelEnabled.value
            val viber = channelsStateMutable.value.viberWhatsappChannelEnabled.value
            // Channels are sent only when communication is accepted; otherwise the list is empty
            // whatever the individual flags hold. Example: with acceptance on and only push and
            // SMS enabled, the list is ["PUSH_NOTIFY", "SMS"], in the fixed order push, e-mail,
            // SMS, call, Viber.
            val channels = if (communicationIsAccepted) {
                buildList {
                    if (push) add("PUSH_NOTIFY")
                    if (emailChannel) add("EMAIL")
                    if (sms) add("SMS")
                    if (call) add("CALL")
                    if (viber) add("VIBER")
                }
            } else {
                emptyList()
            }
            // The groups consent is sent as receiveEventAlerts and the offers consent as
            // marketingEmail.
            val registrationStatus = registrationUseCase.register(
                msisdn = msisdn,
                nick = email,
                password = password,
                receiveEventAlerts = groups,
                marketingEmail = offers,
                channel = channels,
            )
            // Covers every RegistrationStatus value; only SUCCESS navigates, and every other
            // status shows its own error dialog.
            when (registrationStatus) {
                RegistrationStatus.SUCCESS -> {
                    // On success the flow moves to OTP verification for the same number, with the
                    // registration OTP type and without single-top launching.
                    routeTo(
                        NavigationRouteFactory.create(
                            routeBase = OtpNavigationRoute(
                                msisdn = msisdn,
                                otpType = OtpType.Registration,
                            ),
                            destinationClass = OtpNavigationRoute::class,
                            launchSingleTop = false,
                        )
                    )
                }
                RegistrationStatus.MSISDN_ALREADY_EXISTS -> {
                    showErrorResource(R.string.error_msisdn_already_exists)
                }
                RegistrationStatus.EMAIL_ALREADY_EXISTS -> {
                    showErrorResource(R.string.error_email_already_exists)
                }
                RegistrationStatus.UUID_ALREADY_USED -> {
                    showErrorResource(R.string.error_uuid_already_used)
                }
                RegistrationStatus.CONTACT_OPAP -> {
                    showErrorResource(R.string.error_contact_support)
                }
                RegistrationStatus.FAILURE -> {
                    showErrorResource(R.string.error_registration_failed)
                }
            }
            } finally {
                // Reset in finally so a thrown error or a cancelled coroutine cannot leave
                // submission blocked.
                isRegistering = false
            }
        }
        // Logged right after the request is launched, without waiting for its outcome, so it also
        // fires for requests that later fail.
        logEventAnalytics(RegistrationSubmitted())
    }

    /**
     * Turns the groups, offers and communication consents on or off together
     * when a channel change calls for it.
     */
    private fun syncCommercialConsents(newValue: Boolean) {
        // channelSummary is a pair: the first flag allows switching the consents on, and the
        // second allows switching them off. Example: the second flag is true and a channel is
        // turned off, so all three consents become false. The first flag is true and a channel is
        // turned on, so they become true. Any other case leaves them untouched.
        val consentTriggers = channelsStateMutable.value.channelSummary
        val turnsConsentsOn = consentTriggers.first
        val shouldChangeConsents =
            if (consentTriggers.second && newValue.not()) {
                // Disabling a channel turns the consents off.
                false
            } else if (turnsConsentsOn && newValue) {
                // Enabling a channel turns the consents on.
                true
            } else {
                // No need to change consents.
                null
            }
        // When a change is due, it is applied to the in-memory states and to the three saved keys
        // together, so the two never diverge.
        shouldChangeConsents?.also {
            channelsStateMutable.value.commercialGroupsEnabled.value = it
            channelsStateMutable.value.commercialOffersEnabled.value = it
            communicationStateMutable.value.communicationIsAccepted.value = it
            savedStateHandle["groups"] = it
            savedStateHandle["offers"] = it
            savedStateHandle["comm_accepted"] = it
        }
    }

    /**
     * Only stores the text. Button enablement is recomputed through the change callbacks in the UI
     * state, not here, and the same holds for the other text setters.
     */
    private fun updateConfirmPasswordTextFieldValue(value: String) {
        passwordStateMutable.value.confirmPasswordTextFieldValue.value = value
    }

    private fun updateEmailTextFieldValue(value: String) {
        registrationStateMutable.value.emailTextFieldValue.value = value
    }

    /**
     * Blank values skip the e-mail rule entirely; anything else goes to ValidationRules.email.
     */
    private fun emailValidation(value: String): ValidationResult {
        // The e-mail is optional, so a blank value passes.
        if (TextUtils.isEmpty(value)) {
            return ValidationResult.Success
        }
        return ValidationRules.email(value)
    }

    private fun updateNumberTextFieldValue(value: String) {
        registrationStateMutable.value.numberTextFieldValue.value = value
    }

    /**
     * Compares against the password field as it is now, so editing the password can invalidate an
     * already entered confirmation.
     */
    private fun confirmPasswordValidation(value: String): ValidationResult {
        val password = passwordStateMutable.value.passwordTextFieldValue.value
        return ValidationRules.confirmPassword(
            confirmPassword = value,
            password = password,
        )
    }

    private fun updatePasswordTextFieldValue(value: String) {
        passwordStateMutable.value.passwordTextFieldValue.value = value
    }

    /**
     * Asks the UI to pop one screen off the back stack.
     */
    private fun navigateBack() {
        routeStateMutable.value.navigate.state.value = NavigationEvent.PopBackStack
    }

    /**
     * Every forward navigation in this flow is wrapped as a NavigateSafe event.
     */
    private fun routeTo(route: NavigationRoute2) {
        routeStateMutable.value.navigate.state.value = NavigationEvent.NavigateSafe(route)
    }

    /**
     * Validates both password fields again before moving on, so the route is not taken if the
     * button state is stale.
     */
    private fun navigationToCommunication() {
        val password = passwordStateMutable.value.passwordTextFieldValue.value
        val confirmPassword = passwordStateMutable.value.confirmPasswordTextFieldValue.value
        if (ValidationResult.isValid(passwordValidation(password)) &&
            ValidationResult.isValid(confirmPasswordValidation(confirmPassword))
        ) {
            logEventAnalytics(RegistrationNextStep2())
            routeTo(CommunicationPrefsRoute)
        }
    }

    /**
     * Follows the same order as the other channel setters: sync the consents, store the flag, then
     * save the key.
     */
    fun setSmsChannelEnabled(newValue: Boolean) {
        syncCommercialConsents(newValue)
        channelsStateMutable.value.smsChannelEnabled.value = newValue
        savedStateHandle["sms"] = newValue
    }

    /**
     * Each event is logged in its own launched task, so callers never wait for analytics.
     */
    fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        launchTask {
            logEventUseCase.logCase(analyticCase)
        }
    }

    private companion object
}
