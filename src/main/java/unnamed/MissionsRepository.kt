/*
 * Keeps the mission list and a scratch-game map in state flows, with a separate shared flow for
 * one-off batches of mission events. Each update method copies the current list, swaps one mission
 * found by id for a modified copy at the same index, and emits the whole list. Collectors
 * therefore always receive complete snapshots. One instance is shared through getInstance.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode
import gr.dorberen.store.domain.loyalty.missions.entities.MissionTriggerType
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class MissionsRepository {

    private val _missions = MutableStateFlow<List<Mission>>(emptyList())
    val missionsFlow: StateFlow<List<Mission>> = _missions.asStateFlow()

    /**
     * Created with no replay, so a batch emitted while nobody collects is dropped, and collectors
     * that start later never see earlier batches.
     */
    private val _missionEvents = MutableSharedFlow<List<Mission>>()
    val missionsEventsFlow: SharedFlow<List<Mission>> = _missionEvents.asSharedFlow()

    private val _scratchGames = MutableStateFlow<Map<String, String>>(emptyMap())
    val scratchGamesFlow: StateFlow<Map<String, String>> = _scratchGames.asStateFlow()

    suspend fun markMissionViewed(missionsId: String) {
        val current = _missions.value.toMutableList()
        val index = current.indexOfFirst { it.id == missionsId }
        // An unknown id still re-emits the unchanged copy, which StateFlow ignores because it
        // equals the current value.
        if (index != -1) {
            current[index].copy(isNew = false).let {
                current.removeAt(index)
                current.add(index, it)
            }
        }
        _missions.emit(current)
    }

    suspend fun updateMissionResult(
        code: MissionResultCode,
        id: String
    ) {
        val current = _missions.value.toMutableList()
        val index = current.indexOfFirst { it.id == id }
        // Unlike the other updates, this one emits nothing when the id is absent.
        if (index != -1) {
            val mission = with(current[index]) {
                when (type) {
                    MissionType.MISSION -> {
                        copy(isUnlocked = true)
                    }
                    else -> {
                        // For types other than MISSION, BUDGET_REACHED locks the mission, sets
                        // maxBudgetReached and leaves it unclaimed. Any other code unlocks it and
                        // marks it claimed, unless its activity is "consent". Example: any other
                        // code on a "consent" mission gives isUnlocked true and isClaimed false.
                        val isBudgetReached = code == MissionResultCode.BUDGET_REACHED
                        copy(
                            isUnlocked = !isBudgetReached,
                            maxBudgetReached = isBudgetReached,
                            userProgress = ProgressState(isClaimed = isBudgetReached.not() && activity != "consent", null, null, null, null)
                        )
                    }
                }
            }
            current.removeAt(index)
            current.add(index, mission)
            _missions.emit(current)
        }
    }

    suspend fun setMissions(missions: List<Mission>) {
        _missions.emit(missions)
    }

    suspend fun setScratchGames(scratchGames: Map<String, String>) {
        _scratchGames.emit(scratchGames)
    }

    suspend fun markInStoreMissionVisited(missionId: String) {
        val current = _missions.value.toMutableList()
        val index = current.indexOfFirst { it.id == missionId }
        if (index != -1) {
            // VISIT_STORE missions also lose the new flag. Other triggers only get inStore set,
            // and are left unchanged when their activity is "instore_inactive".
            when (current[index].trigger) {
                MissionTriggerType.VISIT_STORE -> {
                    current[index].copy(
                        isNew = false,
                        inStore = true
                    ).let { mission ->
                        current.removeAt(index)
                        current.add(index, mission)
                    }
                }

                else -> {
                    if (current[index].activity != "instore_inactive") {
                        current[index].copy(
                            inStore = true
                        ).let { mission ->
                            current.removeAt(index)
                            current.add(index, mission)
                        }
                    }
                }
            }
        }
        _missions.emit(current)
    }

    suspend fun emitMissionEvents(missions: List<Mission>) = _missionEvents.emit(missions)

    companion object {
        // Double-checked locking: the volatile read skips the lock once the instance is set, and
        // the re-check inside synchronized stops two threads from both creating one.
        @Volatile
        private var INSTANCE: MissionsRepository? = null

        fun getInstance(): MissionsRepository {
            INSTANCE?.let { return it }
            return synchronized(this) {
                INSTANCE ?: MissionsRepository().also { INSTANCE = it }
            }
        }
    }
}
