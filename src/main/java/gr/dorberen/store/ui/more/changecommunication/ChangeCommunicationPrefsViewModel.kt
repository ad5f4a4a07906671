/*
 * Holds the state of a screen where the user edits marketing communication preferences: two
 * commercial toggles, groups and offers, plus a list of per-channel switches.
 * initCommunicationPrefs loads and maps the stored preferences into communicationPreferences,
 * which every click handler then rewrites and republishes through its LiveData. Turning a toggle
 * on checks every channel; turning off the last active toggle unchecks and disables them all.
 * onUpdateCommunicationPreferencesClicked reads that same working state to send the change, then
 * either opens a success dialog or posts an error string resource id.
 */
package gr.dorberen.store.ui.more.changecommunication

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import gr.dorberen.store.domain.onboarding.communication.entity.CommunicationChannel
import kotlinx.coroutines.delay
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.ChangeCommunicationPrefsUseCase
import unnamed.CommercialGroupsEvent
import unnamed.CommunicationChannelEvent
import unnamed.CommunicationPrefUiItem
import unnamed.CommunicationPreferencesUiItem
import unnamed.CommunicationPrefsStateBuilder
import unnamed.CommunicationPrefsEvent
import unnamed.GetCommunicationPrefsUseCase
import unnamed.LobbySetupBroadcast
import unnamed.LobbySetup
import unnamed.LogSalesforceEventUseCase
import unnamed.LoyaltyConsentOptOut
import unnamed.R
import unnamed.ResourceIds
import unnamed.ResultOutcome
import unnamed.SwitchState
import unnamed.TrackedLiveData
import unnamed.toOnOffString

class ChangeCommunicationPrefsViewModel(
    private val getCommunicationPrefsUseCase: GetCommunicationPrefsUseCase,
    private val changeCommunicationPrefsUseCase: ChangeCommunicationPrefsUseCase,
    private val communicationPreferencesUiMapper: CommunicationPrefsStateBuilder,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val lobbySetupBroadcast: LobbySetupBroadcast
) : BaseViewModel() {

    companion object

    /**
     * Working copy edited in place by all handlers and read when the update request is built, so
     * its values rather than the LiveData values are what get sent.
     */
    private var communicationPreferences: CommunicationPreferencesUiItem = CommunicationPreferencesUiItem()
    private var initialCommunicationPreferenceChecksum = 0

    /**
     * Each event carries a navigation destination id, its argument bundle and optional navigation
     * options.
     */
    private val _navigationEvents = TrackedLiveData<Triple<Int, Bundle, NavOptions?>>()
    val navigationEvents: LiveData<Triple<Int, Bundle, NavOptions?>> = _navigationEvents

    private val _successDialogEvents = TrackedLiveData<Unit>()
    val successDialogEvents: LiveData<Unit> = _successDialogEvents

    private val _errorMessages = TrackedLiveData<Int>()
    val errorMessages: LiveData<Int> = _errorMessages

    private val _commercialGroupsSettings = MutableLiveData<SwitchState>()
    val commercialGroupsSettings: LiveData<SwitchState> = _commercialGroupsSettings

    private val _commercialOffersSettings = MutableLiveData<SwitchState>()
    val commercialOffersSettings: LiveData<SwitchState> = _commercialOffersSettings

    private val _communicationChannels = MutableLiveData<List<CommunicationPrefUiItem>>()
    val communicationChannels: LiveData<List<CommunicationPrefUiItem>> = _communicationChannels

    /**
     * Runs under the base class progress wrapper; an empty channel list is treated as a load
     * failure, and nothing else is published in that case.
     */
    fun initCommunicationPrefs() {
        launchWithProgress {
            communicationPreferences = getCommunicationPrefsUseCase().let {
                communicationPreferencesUiMapper.buildUiState(it)
            }.also {
                initialCommunicationPreferenceChecksum = it.hashCode()
            }
            if (communicationPreferences.channels.isEmpty()) {
                _errorMessages.value = ResourceIds.genericError
            } else {
                _commercialGroupsSettings.value = communicationPreferences.groups
                _commercialOffersSettings.value = communicationPreferences.offers
                _communicationChannels.value = communicationPreferences.channels
                // With both toggles off at load, the channels are shown disabled and unchecked
                // regardless of their stored state.
                if (!communicationPreferences.groups.isChecked && !communicationPreferences.offers.isChecked) {
                    clearChannelConsents()
                }
            }
        }
    }

    /**
     * Replaces every channel with an unchecked, disabled switch, keeping each channel's other
     * fields through copy.
     */
    private fun clearChannelConsents() {
        val channels = communicationPreferences.channels.map { channel ->
            channel.copy(
                state = SwitchState(
                    isEnabled = false,
                    isChecked = false
                )
            )
        }
        communicationPreferences.channels = channels.toMutableList()
        _communicationChannels.value = channels
    }

    /**
     * With offers initially on, the sequence runs as follows: groups off leaves channels
     * unchanged, offers off clears them, groups on checks them all, and offers on checks them
     * again, so both toggles end on with every channel enabled and checked before the request is
     * sent.
     */
    fun resetCommercialToggles() {
        // first disable and then re-enable both toggles so that all contained communication methods are set and passed into the request
        onCommercialGroupsClicked(false)
        onCommercialOffersClicked(false)
        onCommercialGroupsClicked(true)
        onCommercialOffersClicked(true)

        onUpdateCommunicationPreferencesClicked()
    }

    /**
     * Analytics logging runs in its own coroutine, so the state change below does not wait for it.
     */
    fun onCommercialGroupsClicked(isChecked: Boolean) {
        launch {
            logEventUseCase.logCase(CommercialGroupsEvent(isEnabled = isChecked.toString()))
        }
        // Switching groups off while offers stays on leaves the channel switches untouched.
        if (!isChecked && !communicationPreferences.offers.isChecked) {
            clearChannelConsents()
        } else if (isChecked) {
            selectAllChannelConsents()
        }

        // The toggle itself is always left enabled; only its checked value follows the click.
        communicationPreferences.groups = SwitchState(true, isChecked)
        _commercialGroupsSettings.value = communicationPreferences.groups
    }

    fun onCommercialOffersClicked(isChecked: Boolean) {
        launch {
            logEventUseCase.logCase(CommunicationPrefsEvent(enabled = isChecked.toString()))
        }
        if (!isChecked && !communicationPreferences.groups.isChecked) {
            clearChannelConsents()
        } else if (isChecked) {
            selectAllChannelConsents()
        }

        communicationPreferences.offers = SwitchState(true, isChecked)
        _commercialOffersSettings.value = communicationPreferences.offers
    }

    /**
     * Mirror of clearChannelConsents: every channel becomes enabled and checked.
     */
    private fun selectAllChannelConsents() {
        val channels = communicationPreferences.channels.map { channel ->
            channel.copy(
                state = SwitchState(
                    isEnabled = true,
                    isChecked = true
                )
            )
        }
        communicationPreferences.channels = channels.toMutableList()
        _communicationChannels.value = channels
    }

    /**
     * Channels are matched by type, and only the first channel of that type is replaced; a type
     * with no match changes nothing.
     */
    fun onCommunicationChannelClicked(channel: CommunicationPrefUiItem, isChecked: Boolean) {
        launch {
            logEventUseCase.logCase(
                CommunicationChannelEvent(
                    channelType = channel.type.name,
                    isChecked = isChecked.toString()
                )
            )
        }
        // the last checked channel cannot be unchecked
        if (communicationPreferences.channels.count { it.state.isChecked } != 1 || isChecked) {
            val index = communicationPreferences.channels.indexOfFirst { it.type == channel.type }
            if (index >= 0 && index < communicationPreferences.channels.size) {
                val clickedChannel = communicationPreferences.channels[index]
                communicationPreferences.channels = communicationPreferences.channels.toMutableList().apply {
                    set(
                        index,
                        clickedChannel.copy(
                            state = SwitchState(
                                isEnabled = true,
                                isChecked = isChecked
                            )
                        )
                    )
                }.toList()
                _communicationChannels.value = communicationPreferences.channels
            }
        }
    }

    /**
     * Holds the progress state for 300 ms before emitting the dismissal event.
     */
    fun onSuccessDialogDismissed() {
        launchWithProgress {
            delay(300)
            _successDialogEvents.value = Unit
        }
    }

    /**
     * The inner launch sends the loyalty consent event alongside the request instead of before it.
     * The cast assumes the current lobby setup value is a LobbySetup, and a null loyalty id is
     * sent as an empty string.
     */
    fun onUpdateCommunicationPreferencesClicked() {
        launchWithProgress {
            launch {
                val loyaltyId =
                    (lobbySetupBroadcast.setup.value as LobbySetup).loyaltyId

                logSalesforceEventUseCase.logEvent(
                    LoyaltyConsentOptOut(
                        loyaltyId = loyaltyId.orEmpty(),
                        consent = communicationPreferences.offers.isChecked.toOnOffString()
                    )
                )
            }
            // Each channel contributes two entries, so three channels give six preferences. An
            // entry is selected only when both its toggle and the channel are checked. The enum is
            // looked up by name, so valueOf throws if a channel type has no CommunicationChannel
            // constant of the same name.
            val preferences = mutableListOf<CommunicationPref>().apply {
                communicationPreferences.channels.forEach { channel ->
                    buildCommunicationPrefs(
                        communicationPrefs = this,
                        type = CommunicationChannel.valueOf(channel.type.name),
                        groupsStatus = communicationPreferences.groups.isChecked && channel.state.isChecked,
                        offersStatus = communicationPreferences.offers.isChecked && channel.state.isChecked
                    )
                }
            }
            // On success the dialog receives a request key and a text resource through its bundle;
            // on failure a generic error id is posted.
            when (changeCommunicationPrefsUseCase(preferences)) {
                ResultOutcome.SUCCESS -> _navigationEvents.value = Triple(
                    R.id.successDialog,
                    bundleOf(
                        "requestKey" to "CHANGE_COMMUNICATION_PREFS_RESULT",
                        "textRes" to ResourceIds.communicationPrefsUpdated
                    ),
                    null
                )
                ResultOutcome.FAILURE -> _errorMessages.value = ResourceIds.genericError
            }
        }
    }

    /**
     * Appends a groups entry and then an offers entry for the given channel, both with marketing
     * type and fixed category strings.
     */
    private fun buildCommunicationPrefs(
        communicationPrefs: MutableList<CommunicationPref>,
        type: CommunicationChannel,
        groupsStatus: Boolean,
        offersStatus: Boolean
    ) {
        communicationPrefs.add(
            CommunicationPref(
                preferenceType = "MARKETING",
                category = "CAMPAIGN_OPAP",
                subCategory = "CAMPAIGN_OPAP",
                messageType = type,
                selected = groupsStatus
            )
        )
        communicationPrefs.add(
            CommunicationPref(
                preferenceType = "MARKETING",
                category = "CAMPAIGN_OFFERS",
                subCategory = "CAMPAIGN_OFFERS",
                messageType = type,
                selected = offersStatus
            )
        )
    }
}
