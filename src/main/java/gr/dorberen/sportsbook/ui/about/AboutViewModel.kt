package gr.dorberen.sportsbook.ui.about

import kotlinx.coroutines.flow.StateFlow
import unnamed.AppFooterUi
import unnamed.BaseViewModel
import unnamed.FooterStateHolder

/**
 * [AboutViewModel] the ViewModel of the about screen.
 * It exposes the app footer state.
 */
class AboutViewModel(
    private val appFooterManager: FooterStateHolder
) : BaseViewModel() {
    /**
     * This is a getter, so every read asks the manager again rather than holding one flow.
     */
    val footer: StateFlow<AppFooterUi?> get() = appFooterManager.footerModelState
}
