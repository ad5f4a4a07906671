package gr.dorberen.sportsbook.ui.about

import kotlinx.coroutines.flow.StateFlow
import unnamed.AppFooterManager
import unnamed.BaseViewModel
import unnamed.FooterState

/**
 * [AboutViewModel] the ViewModel of the about screen.
 * It exposes the app footer state.
 */
class AboutViewModel(
    private val appFooterManager: AppFooterManager
) : BaseViewModel() {
    /**
     * This is a getter, so every read asks the manager again rather than holding one flow.
     */
    val footer: StateFlow<FooterState> get() = appFooterManager.footerState()
}
