/*
 * Watches the store state, the loyalty missions and the lobby setup together, and reacts whenever
 * any of them changes. Each combined value goes to an inner collector that drops it if the setup
 * reports a future ban date. Otherwise the collector picks out missions that need a store visit
 * and are not already stored locally. If the device is in a store, it unlocks those missions one
 * after another and then passes the full mission list to the popup callback. The collector and the
 * use case share the lastMissionsHash field.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import timber.log.Timber

class GetCombinedInStoreMissionsUseCase(
    private val lobbySetupBroadcast: LobbySetupStore,
    private val loyaltyMissionsBroadcast: MissionsRepository,
    private val unlockInStoreMissionUseCase: UnlockInStoreMissionUseCase,
    private val getStoredInStoreMissionUseCase: GetStoredInStoreMissionUseCase,
) {
    /**
     * This holds the hash of the last filtered mission list, and the in-store check compares the
     * current list against it. The unlock branch sets it and then puts it back to 0 afterwards, so
     * later emissions are compared against 0.
     */
    private var lastMissionsHash: Int = 0

    suspend operator fun invoke(
        onShowPopup: (List<Mission>) -> Unit
    ) {
        try {
            // combine emits only after all three flows have a value, and then again on any later
            // change. collect suspends here until the flows finish or throw.
            combine(
                StoreStateHolder.storeFlow,
                loyaltyMissionsBroadcast.missionsFlow,
                lobbySetupBroadcast.setup
            ) { storeStatus, missions, setup ->
                Triple(storeStatus, missions, setup)
            }
                .collect(MissionsCollector(onShowPopup))
        } catch (e: Exception) {
            Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString()).e(e)
        }
    }

    private inner class MissionsCollector(private val onShowPopup: (List<Mission>) -> Unit) : FlowCollector<Triple<StoreState, List<Mission>, LobbySetup>> {
        override suspend fun emit(value: Triple<StoreState, List<Mission>, LobbySetup>) {
            val storeStatus = value.first
            val missions = value.second
            val setup = value.third

            Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString()).d(setup.isBannedDateInFuture.toString())
            // While a ban date lies in the future, every emission is ignored and no unlock or
            // popup happens.
            if (setup.isBannedDateInFuture) {
                return
            }
            Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString())
                .d("${storeStatus.status}, ${missions.map { it.id }}")
            val inStoreMissionList =
                missions.toMutableList()
            val storedInStoreMissionIds = getStoredInStoreMissionUseCase()
            Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString())
                .d("Stored in DB InStore Missions: $storedInStoreMissionIds")
            // This keeps only missions that need a store visit and whose id is not among the
            // stored ids.
            val filteredRemoteMissions =
                inStoreMissionList.filter {
                    it.requiresStoreVisit && !storedInStoreMissionIds.contains(it.id)
                }
            Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString())
                .d("Remote InStore Mission: ${filteredRemoteMissions.map { it.id }}")
            Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString())
                .d("Current Hashcode: $lastMissionsHash")
            // An empty filtered list has hashCode 1, which never equals 0. So an emission in store
            // with nothing left to unlock still enters this branch.
            if (storeStatus.status == DeviceStatus.IN_STORE &&
                lastMissionsHash != filteredRemoteMissions.hashCode()
            ) {
                // When nothing remains to unlock, the popup is shown with every mission and no
                // unlock calls are made.
                if (filteredRemoteMissions.isEmpty()) {
                    onShowPopup(inStoreMissionList)
                    Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString())
                        .d("----------------")
                } else {
                    Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString())
                        .d("Different InStore missions exist")
                    lastMissionsHash = filteredRemoteMissions.hashCode()
                    // Missions are unlocked in order, each call awaited in turn. A null storeCode
                    // is sent as an empty store number.
                    filteredRemoteMissions.forEach { mission ->
                        unlockInStoreMissionUseCase(
                            storeNumber = storeStatus.storeCode.orEmpty(),
                            mission = mission
                        )
                    }
                    lastMissionsHash = 0
                    // The callback receives the whole mission list, not just the missions that
                    // were unlocked.
                    onShowPopup(inStoreMissionList)
                    Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString())
                        .d("----------------")
                }
            } else {
                Timber.tag(GetCombinedInStoreMissionsUseCase::class.simpleName.toString())
                    .d("----------------")
            }
        }
    }
}
