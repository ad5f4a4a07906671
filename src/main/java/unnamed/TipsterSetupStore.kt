package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shared in-memory store for tipster setup data, hot bets, follow states, avatars, teams and outcomes.
 */
class TipsterSetupStore {
    companion object {
        /**
         * Volatile makes an instance written under the lock visible to the unlocked read in
         * getInstance.
         */
        @Volatile
        private var instance: TipsterSetupStore? = null

        fun getInstance(): TipsterSetupStore =
            instance ?: synchronized(this) {
                instance ?: TipsterSetupStore().also { instance = it }
            }
    }

    // Latest tipster setup, or null once reset.
    private val _setupState = MutableStateFlow<TipsterSetup?>(null)
    val setupState: StateFlow<TipsterSetup?> = _setupState.asStateFlow()

    // Latest hot bets, or null when none have been emitted.
    private val _hotBetsState = MutableStateFlow<HotBetsResult?>(null)
    val hotBetsState: StateFlow<HotBetsResult?> = _hotBetsState.asStateFlow()

    var outcomes: List<List<List<String>>> = emptyList()
        private set

    /**
     * followStates returns this same map as read-only, not a copy, so later changes show through
     * it.
     */
    private val _followStates =
        HashMap<String, FollowingState2>()
    val followStates: Map<String, FollowingState2> get() = _followStates

    var avatars: List<TipsterAvatar> = emptyList()
        private set

    var teams: List<TipsterTeam> = emptyList()
        private set

    /**
     * False both when no setup has been emitted and when its store list is empty.
     */
    fun hasSetupItems(): Boolean =
        _setupState.value
            ?.stores
            ?.isNotEmpty() == true

    fun clearOutcomes() {
        outcomes = emptyList()
    }

    /**
     * Hot bets, outcomes and follow states survive a reset; outcomes are cleared only by
     * clearOutcomes.
     */
    fun reset() {
        _setupState.value = null
        avatars = emptyList()
        teams = emptyList()
    }

    /**
     * A MutableStateFlow emit does not suspend, and a value equal to the current one is not
     * delivered again.
     */
    suspend fun emitHotBets(hotBets: HotBetsResult?) {
        _hotBetsState.emit(hotBets)
    }

    suspend fun emitSetup(items: TipsterSetup?) {
        _setupState.emit(items)
    }

    /**
     * Switches a known tipster between following and not following; other states are left as they are.
     */
    fun toggleFollow(id: String) {
        // Ids with no recorded state are ignored, and no entry is created for them.
        val currentState = _followStates[id] ?: return

        // Only FOLLOWING and NOT_FOLLOWING flip; any other state is left as recorded.
        val newState =
            when (currentState) {
                FollowingState2.FOLLOWING -> FollowingState2.NOT_FOLLOWING
                FollowingState2.NOT_FOLLOWING -> FollowingState2.FOLLOWING
                else -> return
            }

        setFollowState(id, newState)
    }

    /**
     * Inserts or overwrites without checks, so any state can be recorded for any id.
     */
    fun setFollowState(id: String, result: FollowingState2) {
        _followStates[id] = result
    }

    fun updateAvatars(avatars: List<TipsterAvatar>) {
        this.avatars = avatars
    }

    fun updateOutcomes(outcomes: List<List<List<String>>>) {
        this.outcomes = outcomes
    }

    fun updateTeams(teams: List<TipsterTeam>) {
        this.teams = teams
    }
}
