package unnamed

/**
 * The lobby's missions bar from the player's missions and the lobby set-up: a mission with a
 * scratch game (MissionsRepository's scratch games, by mission id) shows as that game, every other
 * as a mission; the set-up's loyalty banners go under them.
 */
class LobbyMissionUiMapper(
    private val missionsRepository: MissionsRepository,
    private val bannerMapper: BannerMapper,
) {
    fun map(missions: List<Mission>, setup: LobbySetup): LobbyMissionsUiState.State {
        val scratchGames = missionsRepository.scratchGamesFlow.value
        val items = missions.map { mission ->
            val completed = mission.userProgress?.isClaimed == true
            val url = scratchGames[mission.id]
            if (url != null) ScratchGameUiItem(mission, url, completed) else MissionUiItem(mission, completed)
        }
        return LobbyMissionsUiState.State(items = items, banners = bannerMapper.mapBanners(setup.loyaltyBanners))
    }
}
