/*
 * Keeps the state of a two-page welcome wizard in a `StateFlow`, with the click and page-change
 * handlers stored inside the state so the UI only needs that one object. Next and previous buttons
 * log an analytics case and move one page. Swipes move pages without logging. Any page outside the
 * list leaves the state unchanged. Skip logs an event, then emits a navigation event to onboarding
 * that pops back to the wizard route.
 */
package gr.dorberen.store.ui.splash.wizard

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.NavigationEvent
import unnamed.NavigationState
import unnamed.OnboardingNavigationRoute
import unnamed.WelcomeWizardFirstPage
import unnamed.WelcomeWizardItem
import unnamed.WelcomeWizardNextArrowAnalyticCase
import unnamed.WelcomeWizardRoute
import unnamed.WelcomeWizardSecondPage
import unnamed.WelcomeWizardSkipCta
import unnamed.WelcomeWizardStartCta
import unnamed.WelcomeWizardUiState

internal class WelcomeWizardViewModel(private val logEventUseCase: AnalyticCaseUseCase) :
    BaseViewModel() {

    /**
     * It starts on page 0, and the method references let the UI call back through the state alone.
     */
    private val mutableState = MutableStateFlow(
        WelcomeWizardUiState(
            items = pages,
            currentPage = 0,
            onPreviousClicked = ::onPreviousClicked,
            onNextClicked = ::onNextClicked,
            onSkipClicked = ::onSkipClicked,
            onPageChanged = ::onPageChanged,
        )
    )
    val state = mutableState.asStateFlow()

    private val mutableNavigation = MutableStateFlow(NavigationState<NavigationEvent>())
    val navigation = mutableNavigation.asStateFlow()

    fun onNextClicked() {
        // Logging runs in its own coroutine, so the page moves at once without waiting for it.
        launch { logEventUseCase.logCase(WelcomeWizardNextArrowAnalyticCase()) }
        // On the last page the index falls out of range and nothing moves, though the event is
        // still logged. For example, with 2 pages, next from page 1 gives 2, which is not in 0..1,
        // so the state stays on page 1.
        mutableState.update { it.atPage(it.currentPage + 1) }
    }

    fun onPreviousClicked() {
        launch { logEventUseCase.logCase(WelcomeWizardStartCta()) }
        mutableState.update { it.atPage(it.currentPage - 1) }
    }

    fun onPageChanged(page: Int) {
        // A swipe moves the page without a button, so nothing is logged.
        mutableState.update { it.atPage(page) }
    }

    /** This state on [page], or this state unchanged when [page] is not one of the items' indices. */
    private fun WelcomeWizardUiState.atPage(page: Int): WelcomeWizardUiState =
        if (page in items.indices) copy(currentPage = page) else this

    fun onSkipClicked() {
        launch {
            logEventUseCase.logCase(WelcomeWizardSkipCta())
            // Inside one coroutine, navigation happens 50 ms after `logCase` returns.
            delay(50)
            mutableNavigation.value.state.value = NavigationEvent.NavigateSafe(
                OnboardingNavigationRoute.withPopUpTo(WelcomeWizardRoute::class)
            )
        }
    }

    companion object {
        /**
         * The pages live in the companion, so the list exists before the instance's state is
         * built. Their order sets indices 0 and 1.
         */
        val pages: List<WelcomeWizardItem> = listOf(
            WelcomeWizardFirstPage(),
            WelcomeWizardSecondPage()
        )
    }
}
