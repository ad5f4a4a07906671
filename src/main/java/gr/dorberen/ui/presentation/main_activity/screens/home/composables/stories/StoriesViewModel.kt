/*
 * Loads stories for the home screen and exposes them, with loading status and login flag, through
 * one state flow. Construction starts a coroutine that copies the login flag from each account
 * emission into the state. Calling getStories marks loading, fetches stories from the CMS use case
 * for the current language and loyalty value, and fills tournament names into each button's
 * populars model through the menu repository. It then publishes either the list or an error. Story
 * analytics events from the UI reach the tracker through handleEvent.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import unnamed.AnalyticsTracker
import unnamed.ApiResult2
import unnamed.CmsUseCase
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.MenuRepository
import unnamed.StoriesUiState
import unnamed.UserAccountProvider
class StoriesViewModel(
    private val cmsUseCase: CmsUseCase,
    private val languageUseCase: LanguageSettings,
    private val loggingUseCase: AnalyticsTracker,
    private val userAccountProvider: UserAccountProvider,
    private val azMenuModelManager: MenuRepository
) : ViewModel() {

    /**
     * Only this class writes the state; collectors read it through the read-only stateFlow view.
     */
    private val uiState = MutableStateFlow(StoriesUiState())
    val stateFlow: StateFlow<StoriesUiState> = uiState.asStateFlow()

    init {
        // Started at construction, so the login flag follows the account for as long as
        // viewModelScope lives.
        observeUserLogin()
    }

    /**
     * Keeps the login flag of the UI state in step with the user account.
     */
    private fun observeUserLogin() {
        viewModelScope.launch {
            userAccountProvider.userAccountFlow.onEach { account ->
                uiState.update {
                    stateFlow.value.copy(
                        isLoggedIn = account.isLoggedIn,
                    )
                }
            }.collect()
        }
    }


    fun getStories() {
        // Shows Loading only when no stories are held yet; a refresh while, say, five stories are
        // shown stays Idle, so the old list stays visible until the new one arrives.
        uiState.update {
            stateFlow.value.copy(
                loadState = if (it.stories.isEmpty()) LoadingState.Loading else LoadingState.Idle
            )
        }

        viewModelScope.launch {
            val stories = cmsUseCase.getStories(
                language = languageUseCase.languageCode,
                loyalty = userAccountProvider.loyaltyFlow.value
            )

            if (stories is ApiResult2.Success) {
                val storyList = stories.data
                storyList.forEach { story ->
                    story.buttons.forEach { callToAction ->
                        // The buttons carry no tournament names, so they are looked up in the menu model
                        if (callToAction.popularsModel != null) {
                            // If the lookup returns an empty list, firstOrNull leaves the button's
                            // populars model set to null.
                            callToAction.popularsModel = azMenuModelManager.withTournamentNames(
                                listOf(callToAction.popularsModel!!)
                            ).firstOrNull()
                        }
                    }
                }
                val persistentStories = storyList.toPersistentList()
                uiState.update {
                    stateFlow.value.copy(
                        loadState = LoadingState.Idle,
                        stories = persistentStories
                    )
                }
            } else {
                // Any non-Success result also clears stories loaded earlier, so the UI shows the
                // error instead of old content.
                uiState.update {
                    stateFlow.value.copy(
                        loadState = LoadingState.Error(),
                        stories = persistentListOf()
                    )
                }
            }
        }
    }


    fun handleEvent(event: StoryEvent) {
        when (event) {
            is StoryEvent.AnalyticsEvent -> {
                // The story title goes as the single STORY parameter next to the event name.
                loggingUseCase.trackEvent(
                    eventName = event.name,
                    params = mapOf(Pair("STORY", event.title))
                )
            }
        }
    }

}
