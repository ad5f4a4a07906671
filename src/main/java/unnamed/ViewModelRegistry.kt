/*
 * Holds view model instances by string key. It calls onCleared on each instance it drops, whether
 * that instance is replaced under the same key or removed by clearAll.
 */
package unnamed

open class ViewModelRegistry {

    private val viewModels: MutableMap<String, ViewModelInstance> = mutableMapOf()

    fun clearAll() {
        for (viewModel in viewModels.values) {
            viewModel.onCleared()
        }
        viewModels.clear()
    }

    fun getViewModel(key: String): ViewModelInstance? {
        return viewModels[key]
    }

    fun getKeys(): Set<String> {
        // Returns a copy, so later puts or clears leave the returned set unchanged.
        return viewModels.keys.toHashSet()
    }

    fun putViewModel(key: String, viewModel: ViewModelInstance) {
        val existingViewModel = viewModels.put(key, viewModel)
        existingViewModel?.onCleared()
    }
}
