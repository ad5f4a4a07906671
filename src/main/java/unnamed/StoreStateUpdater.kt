package unnamed

import androidx.compose.runtime.mutableStateOf

class StoreStateUpdater {
    private fun buildStoreItems(
        stores: List<UserProfile>?,
        currentStore: UserProfile?
    ): List<StoreItem> =
        stores?.map {
            StoreItem(
                storeId = it.storeId ?: "-",
                address = "${it.street ?: ""} ${it.number ?: ""}, ${it.city ?: ""}, ${it.postalCode ?: ""} ${it.extra ?: ""}",
                isSelected = mutableStateOf(it.storeId == currentStore?.storeId)
            )
        } ?: emptyList()

    fun updateState(
        state: TipsterMyAgentProfileUiState,
        store: UserProfile?,
        agentStores: List<UserProfile>?,
        inBottomNavScreen: Boolean
    ) {
        state.isLoading.value = false
        state.stores.value = buildStoreItems(agentStores, store)
        // The icon needs a bottom-nav screen and at least two stores.
        state.showAllStoresIcon.value = inBottomNavScreen && (agentStores?.size ?: 0) > 1
        state.storeId.value = store?.storeId ?: "-"
        state.address.value =
            "${store?.street ?: ""} ${store?.number ?: ""}, ${store?.city ?: ""}, ${store?.postalCode ?: ""} ${store?.extra ?: ""}"
        // A missing store shows "-" for the id, "0" followers, and 0.0 formatted as each
        // percentage.
        state.followers.value = store?.followers?.toString() ?: "0"
        state.performanceIndexMonthly.value = (store?.performanceIndexMonthly ?: 0.0).toDouble().formatPercent()
        state.performanceIndexAllTime.value = (store?.performanceIndexAllTime ?: 0.0).toDouble().formatPercent()
        state.winnabilityRateMonthly.value = (store?.winnabilityRateMonthly ?: 0.0).toDouble().formatPercent()
        state.winnabilityRateAllTime.value = (store?.winnabilityRateAllTime ?: 0.0).toDouble().formatPercent()
    }
}
