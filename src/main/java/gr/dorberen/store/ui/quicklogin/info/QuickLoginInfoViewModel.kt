package gr.dorberen.store.ui.quicklogin.info

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.LiveEvent
import unnamed.QuickLoginContinueEvent
import unnamed.QuickLoginInfoViewedEvent
import unnamed.QuickLoginLaterEvent
import unnamed.R
import unnamed.ResourceIds
import unnamed.SalesforceEvent

/**
 * [BaseViewModel] that is responsible for providing
 * the values and actions for the [QuickLoginInfoFragment].
 */
class QuickLoginInfoViewModel(
  private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

  /**
   * Each event is emitted privately and exposed read-only, so only this class can emit.
   */
  private val navigateUpWithResultEvent = LiveEvent<String>()
  val navigateUpWithResult: LiveData<String> = navigateUpWithResultEvent

  private val navigateEvent = LiveEvent<NavDirections>()
  val navigate: LiveData<NavDirections> = navigateEvent

  private val dialogEvent = LiveEvent<Pair<Int, Bundle>>()
  val dialog: LiveData<Pair<Int, Bundle>> = dialogEvent

  private val dismissEvent = LiveEvent<Unit>()
  val dismiss: LiveData<Unit> = dismissEvent

  /**
   * [Boolean] that contains the
   * param given from the arguments of
   * [QuickLoginInfoFragment].
   */
  private var fromLobby = false

  /**
   * [String] used as the fragment result key
   * for the result callback if the screen is opened
   * from lobby.
   */
  private var requestKey = ""

  /**
   * [Int] which holds the @id of the destination that should be removed when
   * continuing to the next destination.
   */
  private var popDestination = 0

  /**
   * Log the given [SalesforceEvent] using the [AnalyticCaseUseCase].
   * @param event [SalesforceEvent] for the event to be logged.
   */
  private fun logEventAnalytics(event: SalesforceEvent) {
    // Logging runs in a coroutine, so callers do not wait for it.
    launch { logEventUseCase.logCase(event) }
  }

  /**
   * Sets the values given from the [QuickLoginInfoFragment] Arguments.
   * @param fromLobby [Boolean] that determine if the screen
   *  was opened from lobby.
   * @param requestKey [String] used as the fragment result key for the result
   * callback if the screen is opened from lobby.
   * @param popDestinationRes [Int] which holds the @id of the destination that should be removed when
   * continuing to the next destination, or 0 for the default one.
   */
  fun initFromArgs(
    fromLobby: Boolean,
    requestKey: String,
    popDestinationRes: Int,
  ) {
    this.fromLobby = fromLobby
    this.requestKey = requestKey
    // 0 means "use the default": 0 becomes quickLoginDefaultPopDestination, and any other id is
    // kept as given.
    this.popDestination =
      if (popDestinationRes == 0) ResourceIds.quickLoginDefaultPopDestination else popDestinationRes
    logEventAnalytics(QuickLoginInfoViewedEvent())
  }

  /**
   * Navigate to the next fragment.
   * Also log that the user pressed the allow button.
   */
  fun onContinue() {
    logEventAnalytics(QuickLoginContinueEvent())
    // The three arguments are forwarded so the next screen can return a result or pop the same way
    // this one would.
    navigateEvent.emit(
      QuickLoginInfoFragmentDirections.actionEnableQuickLogin().apply {
        setFromLobby(fromLobby)
        setRequestKey(requestKey)
        setPopDestinationRes(popDestination)
      }
    )
  }

  /**
   * Show the prompt for dismissing the quick login,
   * e.g. after the user presses the back button
   * of the device.
   */
  fun onDismissPrompt() {
    dismissEvent.emit(Unit)
  }

  /**
   * Log that the user presses the later button
   * and show the prompt for dismissing the quick login.
   */
  fun onLaterClicked() {
    // Unlike the back press, the later button is logged before the same dismiss prompt is shown.
    logEventAnalytics(QuickLoginLaterEvent())
    dismissEvent.emit(Unit)
  }

  /**
   * Confirm the user wants to dismiss the quick login
   * so from the lobby navigate up with the request key
   * or navigate to the next fragment.
   */
  fun onConfirmDismiss() {
    // From the lobby, the caller gets a result under requestKey; otherwise the flow moves on
    // through the skip action.
    if (fromLobby) {
      navigateUpWithResultEvent.emit(requestKey)
    } else {
      navigateEvent.emit(
        QuickLoginInfoFragmentDirections.actionSkipQuickLogin()
      )
    }
  }

  /**
   * Show the information dialog.
   */
  fun onShowInfoDialog() {
    // The dialog destination gets the info text through its "textRes" argument.
    dialogEvent.emit(
      Pair(
        ResourceIds.infoDialogDestination,
        bundleOf("textRes" to R.string.quickLoginInfoText)
      )
    )
  }
}
