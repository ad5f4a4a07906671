/*
 * Loads a static page's content for the current language and publishes the outcome through a
 * single StaticPageUiState. fetchStaticPageContent writes the content, the loading flag and the
 * screen state into holders inside that state object, while handleEvent only clears the loading
 * flag. Observers read uiState, a read-only view of stateFlow; stateFlow's own value is never
 * replaced, only the holders inside it change.
 */
package gr.dorberen.ui.presentation.main_activity.screens.static_page

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult2
import unnamed.CmsUseCase
import unnamed.LanguageSettings
import unnamed.LoaderState
import unnamed.R
import unnamed.RewardsBase
import unnamed.ScreenState2
import kotlinx.coroutines.flow.StateFlow
import unnamed.StaticPageUiState
import kotlinx.coroutines.flow.asStateFlow
class StaticPageViewModel(
    private val cmsUseCase: CmsUseCase,
    private val languageUseCase: LanguageSettings
) : RewardsBase() {

    fun fetchStaticPageContent(pageId: String) {
        viewModelScope.launch {
            // Waits 500 ms inside the launched coroutine, so the caller is not blocked but the
            // request always starts half a second later.
            delay(500)
            // The language code is read when the request is made, so a language change affects
            // only later fetches.
            when (val result = cmsUseCase.getStaticPage(pageId, languageUseCase.languageCode)) {
                is ApiResult2.Success -> {
                    // Successful but empty content counts as a failure and shows the generic error
                    // string instead of a blank page.
                    if (result.data.content.isNotEmpty()) {
                        stateFlow.value.staticPageContent.value = result.data.content
                        // This branch does not touch isLoading; hiding the loader here relies on
                        // handleEvent receiving HideLoader.
                        stateFlow.value.staticPageState.value = ScreenState2.Idle
                    } else {
                        stateFlow.value.isLoading.value = false
                        stateFlow.value.staticPageState.value = ScreenState2.ErrorResource(R.string.genericError)
                    }
                }
                is ApiResult2.Error -> {
                    stateFlow.value.isLoading.value = false
                    stateFlow.value.staticPageState.value = ScreenState2.ErrorMessage()
                }
            }
        }
    }

    fun handleEvent(event: LoaderState) {
        when (event) {
            LoaderState.HideLoader -> stateFlow.value.isLoading.value = false
        }
    }

    /**
     * Declared after the methods, but property initializers run during construction, so it exists
     * before any method can run.
     */
    private val stateFlow = MutableStateFlow(StaticPageUiState())
    val uiState: StateFlow<StaticPageUiState> = stateFlow.asStateFlow()
}
