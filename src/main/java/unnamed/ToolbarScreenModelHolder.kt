/*
 * Process-wide holder for the selected toolbar CategoryTab. It is created once and exposes the tab
 * as a read-only StateFlow that starts at Home.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ToolbarScreenModelHolder {
    companion object {
        @Volatile
        private var sInstance: ToolbarScreenModelHolder? = null;

        fun getOrCreateInstance(): ToolbarScreenModelHolder {
            // Double-checked locking: the volatile read skips the lock once the instance exists.
            // The second read inside synchronized keeps two racing threads from each creating one.
            var instance: ToolbarScreenModelHolder? = sInstance;
            if (instance == null) {
                synchronized(this) {
                    instance = sInstance;
                    if (instance == null) {
                        instance = ToolbarScreenModelHolder();
                        sInstance = instance;
                    }
                }
            }
            return instance!!;
        }
    }

    private val toolbarScreenModelState: MutableStateFlow<CategoryTab> = MutableStateFlow(CategoryTab.Home)
    val toolbarScreenModelFlow: StateFlow<CategoryTab> = toolbarScreenModelState.asStateFlow()

    fun setToolbarScreenModel(toolbarScreenModel: CategoryTab) {
        // StateFlow ignores a value equal to the current one, so setting the same tab again emits
        // nothing.
        toolbarScreenModelState.value = toolbarScreenModel
    }
}
