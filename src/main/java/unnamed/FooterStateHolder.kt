/*
 * Holds the current footer model and exposes it read-only as a StateFlow. The value stays null
 * until setFooterModel is first called.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FooterStateHolder {
    @Suppress("BackingPropertyName")
    private val footerModelFlow = MutableStateFlow<AppFooterUi?>(value = null)
    val footerModelState: StateFlow<AppFooterUi?> = footerModelFlow.asStateFlow()

    fun setFooterModel(footerModel: AppFooterUi) {
        footerModelFlow.value = footerModel
    }
}
