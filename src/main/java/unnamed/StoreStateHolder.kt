package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object StoreStateHolder {
    private var store = StoreState()
    private var pendingStore = StoreState()

    private val storeFlow = MutableStateFlow(StoreState())

    private val storeStateFlow: StateFlow<StoreState> = storeFlow.asStateFlow()

    fun getPendingStore(): StoreState = pendingStore

    fun getJoinedList(): String = store.getStores()?.joinToString(",") ?: ""

    fun getStoreRegion(): String = store.getRegion() ?: ""

    /**
     * Parses the region, not the stores; gives 0 when the parse yields null.
     */
    fun getStoreNumber() = StringUtils.parseInt(store.getRegion()) ?: 0

    fun getStoreTitle() = store.getTitle() ?: ""

    fun getPendingStoreRegion(): String = pendingStore.getRegion() ?: ""

    fun setStore(store: StoreState) {
        this.store = store
    }

    fun getStoreFlow(): StateFlow<StoreState> = storeStateFlow

    fun setPendingStore(store: StoreState) {
        pendingStore = store
        // Only the pending store is published; setStore never emits, so collectors see pending
        // changes only.
        storeFlow.value = store
    }
}
