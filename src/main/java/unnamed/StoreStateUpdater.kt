/*
 * Builds a profile screen state from the selected store and the agent's store list. updateState
 * overwrites every field, and missing values become "-", "0", empty address parts or a formatted
 * 0.0.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class StoreStateUpdater {
    private fun buildStoreItems(
        stores: List<UserProfile>?,
        currentStore: UserProfile?
    ): List<StoreItem> =
        stores?.map {
            StoreItem(
                storeId = it.storeNumber ?: "-",
                address = "${it.street ?: ""}, ${it.city ?: ""}, ${it.postalCode ?: ""} ${it.localCommunity ?: ""}",
                isSelected = mutableStateOf(it.storeNumber == currentStore?.storeNumber)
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
        // Shown only in the bottom-nav screen and only when the agent has two or more stores.
        state.showAllStoresIcon.value = inBottomNavScreen && (agentStores?.size ?: 0) > 1
        state.storeId.value = store?.storeNumber ?: "-"
        state.address.value =
            "${store?.street ?: ""}, ${store?.city ?: ""}, ${store?.postalCode ?: ""} ${store?.localCommunity ?: ""}"
        state.followers.value = store?.followers?.toString() ?: "0"
        // Missing rates default to 0.0 before formatting.
        state.performanceIndexMonthly.value = (store?.averagePerformanceRate ?: 0.0).toDouble().formatPercent()
        state.performanceIndexAllTime.value = (store?.averagePerformanceRateAllTime ?: 0.0).toDouble().formatPercent()
        state.winnabilityRateMonthly.value = (store?.averageWinningRate ?: 0.0).toDouble().formatPercent()
        state.winnabilityRateAllTime.value = (store?.averageWinningRateAllTime ?: 0.0).toDouble().formatPercent()
    }
}
