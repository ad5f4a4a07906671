/*
 * Holds two store states for the whole process. The current one is read through derived values
 * that fall back to an empty string or 0. The pending one is also published on storeFlow by
 * setPendingStore. setStore emits nothing, so collectors only see pending stores.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object StoreStateHolder {
    private var store = StoreState()
    var pendingStore = StoreState()
        private set

    private val mutableStoreFlow = MutableStateFlow(StoreState())

    val storeFlow: StateFlow<StoreState> = mutableStoreFlow.asStateFlow()

    fun joinedList(): String = store.eids?.joinToString(",") ?: ""

    val storeRegion: String get() = store.storeCode ?: ""

    /**
     * A storeCode that parseInt cannot read, or a null one, yields 0.
     */
    fun getStoreNumber() = StringUtils.parseInt(store.storeCode) ?: 0

    val storeTitle: String get() = store.externalStoreId ?: ""

    val pendingStoreRegion: String get() = pendingStore.storeCode ?: ""

    fun setStore(store: StoreState) {
        this.store = store
    }

    fun setPendingStore(store: StoreState) {
        pendingStore = store
        mutableStoreFlow.value = store
    }
}
