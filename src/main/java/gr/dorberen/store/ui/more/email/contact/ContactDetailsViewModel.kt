/*
 * Holds the contact-details screen state and turns player info from a broadcast flow into LiveData
 * for the fragment. On first creation, start refreshes player info through the use case and then
 * collects the broadcast. When the saved flag is already true, it skips the refresh and only
 * collects. Each emission publishes the email, the resolved flow type, its button text and the
 * msisdn, then caches fields that onEmailActionClicked passes back to the resolver to pick a
 * destination.
 */
package gr.dorberen.store.ui.more.email.contact

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavOptions
import gr.dorberen.store.R
import gr.dorberen.store.util.delegate.SaveStateDelegate
import unnamed.BaseViewModel
import unnamed.EmailFlowType
import unnamed.EmailActionResolver
import unnamed.PlayerInfoBroadcast
import unnamed.RefreshPlayerInfoUseCase
import unnamed.TrackedLiveData

class ContactDetailsViewModel(
    private val refreshPlayerInfoUseCase: RefreshPlayerInfoUseCase,
    private val contactDetailsStateUseCase: EmailActionResolver,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    private val emailMutable = MutableLiveData<String>()
    val emailLiveData: LiveData<String> = emailMutable

    private val stateMutable = MutableLiveData<EmailFlowType>()
    val stateLiveData: LiveData<EmailFlowType> = stateMutable

    private val actionTextMutable = MutableLiveData<Int>()
    val actionTextLiveData: LiveData<Int> = actionTextMutable

    private val msisdnMutable = MutableLiveData<String>()
    val msisdnLiveData: LiveData<String> = msisdnMutable

    /**
     * The element type matches the fragment's navigateUI parameter exactly.
     */
    private val navigationMutable = TrackedLiveData<Triple<Int,Bundle, NavOptions?>>()
    val navigationLiveData: LiveData<Triple<Int,Bundle,NavOptions?>> = navigationMutable

    // Survives process death so the player info is only refreshed once per screen
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(savedStateHandle, "SAVE_STATE_CONTACT_DETAILS")

    /**
     * These are cached from the last emission. If the action is clicked before any emission, the
     * defaults are used.
     */
    private var emailVerified = false
    private var currentEmail = ""
    private var currentMsisdn = ""
    /**
     * This is a plain field, not saved state, so each new instance starts collecting again.
     */
    private var isBroadcastCollecting = false

    fun start() {

        // The flag is nullable and null on first creation, so only an explicit true skips the
        // refresh.
        if (isAlreadyCreated == true) {
            setupPlayerInfoBroadcast()
            return
        }

        refreshPlayerInfo()
        isAlreadyCreated = true
    }

    fun onEmailActionClicked() {
        // Each of the three handled values maps to its own destination id, always with an empty
        // Bundle and no NavOptions.
        when(contactDetailsStateUseCase.resolveEmailAction(emailVerified,currentMsisdn)){
            EmailFlowType.CHANGE_EMAIL -> navigationMutable.value = Triple(R.id.nav_email,Bundle(),null)
            EmailFlowType.VERIFY_EMAIL -> navigationMutable.value = Triple(R.id.fragment_verify_email,Bundle(),null)
            EmailFlowType.NEW_EMAIL -> navigationMutable.value=Triple(R.id.nav_from_contact_to_change_email,Bundle(),null)
        }
    }

    private fun refreshPlayerInfo() {
        launchWithProgress {
            refreshPlayerInfoUseCase.refresh()
            // Collection starts only after refresh() returns inside the same coroutine, so
            // collected info follows the refresh.
            setupPlayerInfoBroadcast()
        }
    }

    private fun setupPlayerInfoBroadcast() {
        // This guard stops a second collector from being launched if start or the refresh path
        // calls this again.
        if (isBroadcastCollecting)
            return
        isBroadcastCollecting = true
        launch {
            playerInfoBroadcast.playerInfo.collect { info ->
                publishContactDetails(
                    info.email,
                    contactDetailsStateUseCase.resolveEmailAction(info.hasPendingEmailVerification, info.playerLevel),
                    info.msisdn
                )
                // Values are published before they are cached, so the fragment sees new data
                // before the click handler does.
                emailVerified = info.hasPendingEmailVerification
                currentEmail = info.email
                currentMsisdn = info.playerLevel
            }
        }
    }

    private fun publishContactDetails(
        email: String,
        contactDetailsState: EmailFlowType,
        msisdn: String
    ) {
        emailMutable.value = email
        stateMutable.value = contactDetailsState
        // The button label comes from the same flow type as the badge, so the two always match.
        actionTextMutable.value = contactDetailsState.btn
        msisdnMutable.value = msisdn
    }
}
