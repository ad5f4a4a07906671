/*
 * Adapts a remote tipster service to RemoteDataSource. Each method makes exactly one call on
 * dataSource and usually passes the response, or one field of it, through a mapper or validator
 * before returning it. Some methods also write results into tipsterSetupBroadcast or
 * lobbySetupBroadcast, so that shared setup state follows the server. The calls that take a
 * loyalty id compare it with lobbySetupBroadcast.setup.value.loyaltyId, so that store must already
 * hold the current user's setup. The class keeps no state of its own beyond the injected
 * collaborators.
 */
package unnamed

class TipsterRepositoryImpl(
    private val dataSource: TipsterRemoteService,
    private val tipsterSlipsMapper: TipsterUserSlipMapper,
    private val tipsterRatingMapper: Rating2Mapper,
    private val tipsterNicknameMapper: TipsterNicknameValidator,
    private val tipsterSearchMapper: TipsterSearchItemMapper,
    private val tipsterProfileMapper: TipsterMapper,
    private val tipsterFollowersMapper: TipsterFollowersMapper,
    private val tipsterHotBetsMapper: TipsterHotBetsMapper,
    private val tipsterSetupBroadcast: TipsterSetupStore,
    private val tipsterStoreProfileMapper: TipsterProfileFactory,
    private val tipsterStoreEventsMapper: TipsterSearchMapper,
    private val tipsterLeaderboardsMapper: TipsterLeaderboardMapper,
    private val lobbySetupBroadcast: LobbySetupStore,
    private val tipsterDeleteAccountMapper: DeleteAccountResponseValidator,
    private val getFavoriteUsersMapper: TipsterVoterMapper
) : RemoteDataSource {

    // The current user's own loyalty id is sent as null
    override suspend fun getFollowers(loyaltyId: String) = dataSource.getFollowers(
        loyaltyId.takeIf { lobbySetupBroadcast.setup.value.loyaltyId != it }
    ).let { tipsterFollowersMapper.mapFollowers(it.followers, null) }

    /**
     * The id is sent as given, with no own-id substitution, and the raw rating response goes
     * straight into the mapper.
     */
    override suspend fun getTipsterRating(loyaltyId: String) = tipsterRatingMapper.map(dataSource.getRating(loyaltyId))

    /**
     * The eight response fields are passed by named argument, which fixes the pairing here; for
     * example, winnability becomes teamLeaderboards and performanceAllTime becomes
     * aggregatedOutcomeRates.
     */
    override suspend fun fetchStoreDetails(storeId: String) = dataSource.getStoreProfile(storeId).let { response ->
        tipsterStoreProfileMapper.buildProfile(
            personalFollowers = response.following,
            teamData = response.followers,
            storeData = response.store,
            nicknameLeaderboards = response.leaderboards,
            teamLeaderboards = response.winnability,
            weeklyWinability = response.winnabilityAllTime,
            teamOutcomeRates = response.performance,
            aggregatedOutcomeRates = response.performanceAllTime
        )
    }

    override suspend fun fetchServerTime() = dataSource.getServerTime()

    override suspend fun fetchItemById(id: String) = tipsterHotBetsMapper.mapResponse(dataSource.getHotBets(id))

    override suspend fun verifyNickname(nickname: String) {
        // setTipster runs before validate, so any exception thrown from validate leaves the flag
        // already set. The response itself is discarded because the function returns Unit.
        dataSource.checkNickname(nickname).also { response ->
            // A successful response marks the user as a tipster
            if (response.code == 200) lobbySetupBroadcast.setTipster(true)
            tipsterNicknameMapper.validate(response)
        }
    }

    override suspend fun getTeams() = dataSource.getTeams().let {
        // The mapped teams go into the setup store, and this method returns whatever updateTeams
        // returns.
        tipsterSetupBroadcast.updateTeams(tipsterProfileMapper.mapTeams(it.teams))
    }

    override suspend fun getPreviousLeaderboard(
        previousLeaderboardNumber: Int,
        page: String
    ) = dataSource.getPreviousLeaderboards(
        previousLeaderboardNumber, page
    ).let { tipsterLeaderboardsMapper.mapPreviousLeaderboards(it) }

    override suspend fun removeHotBet(hotBetId: String) {
        dataSource.removeHotBet(hotBetId)
    }

    override suspend fun claimLoyaltyReward(loyaltyId: String) {
        // This forwards the id to the remote unfollowTipster call and ignores its response.
        dataSource.unfollowTipster(loyaltyId)
    }

    override suspend fun getCurrentLeaderboard(
        region: String?,
        storeId: String?,
        page: String?,
        rpp: String?
    ) = dataSource.getLeaderboard(
        region, storeId, page, rpp
    ).let { tipsterLeaderboardsMapper.mapResponse(it) }

    /**
     * A single favorites response fills both lists: its slips become tickets and its outcomes
     * become hot bets.
     */
    override suspend fun getFavoriteSlips() = dataSource.getFavorites().let { response ->
        TipsterFavorites(
            tickets = tipsterSlipsMapper.toSlips(response.slips),
            hotBets = tipsterHotBetsMapper.mapHotBets(response.outcomes)
        )
    }

    override suspend fun deleteItem(id: String) {
        dataSource.removeFavorite(id)
    }

    /**
     * As in getFollowers, the own loyalty id is sent as null. The mapper still receives the
     * original id, so the built profile carries it in both cases.
     */
    override suspend fun fetchLoyaltyHistory(
        loyaltyId: String) = tipsterProfileMapper.toTipsterProfile(
        loyaltyId,
        dataSource.getProfile(
            loyaltyId.takeIf { lobbySetupBroadcast.setup.value.loyaltyId != it }
        )
    )

    override suspend fun isLoggedIn() = dataSource.isEligible()

    override suspend fun refreshToken() {
        // This calls the remote deleteAccount. As in verifyNickname, the flag changes before
        // validateResponse runs.
        dataSource.deleteAccount().also { response ->
            // A successful deletion clears the tipster flag
            if (response.code == 200) lobbySetupBroadcast.setTipster(false)
            tipsterDeleteAccountMapper.validateResponse(response)
        }
    }

    /**
     * The mapped hot bets are emitted to the setup store, and the same mapped value is then
     * returned to the caller.
     */
    override suspend fun getHotBets(bearer: String) =
        tipsterHotBetsMapper.mapResponse(dataSource.getHotBetsByBearer(bearer)).also {
        tipsterSetupBroadcast.emitHotBets(it)
    }

    /**
     * Only the events field of the response reaches the mapper.
     */
    override suspend fun getStoreEvents(id: String) = tipsterStoreEventsMapper.mapToItems(
        dataSource.getStoreEvents(id).events
    )

    override suspend fun hasPendingTickets() = dataSource.isLoggedIn()

    /**
     * Notifiers are passed as null here, whereas fetchLoyaltyCardsForStores supplies them.
     */
    override suspend fun getStoreFollowers(id: String) = dataSource.getFollowersById(id).let {
        tipsterFollowersMapper.mapFollowers(it.followers, null)
    }

    /**
     * This endpoint, fetchNewsItems and fetchArticles all share one voter mapper and map only the
     * voters field.
     */
    override suspend fun fetchNewsList(id: String) = dataSource.getFavoriteUsers(id).let {
        getFavoriteUsersMapper.mapVoters(it.voters)
    }

    override suspend fun clearCache() {
        dataSource.confirmTerms()
    }

    override suspend fun fetchLoyaltyOffers(loyaltyId: String) = dataSource.getSlips(loyaltyId).let {
        tipsterSlipsMapper.toSlips(it.slips)
    }

    /**
     * A null date is forwarded unchanged.
     */
    override suspend fun syncDate(date: Long?) {
        dataSource.updateDateOfBirth(date)
    }

    override suspend fun sendHeartbeat() {
        dataSource.logout()
    }

    override suspend fun markNewsRead(newsId: String) {
        dataSource.markNewsRead(newsId)
    }

    /**
     * The mapping matches getCurrentLeaderboard, but the data comes from the getLeaderboardPage
     * endpoint.
     */
    override suspend fun listStores(
        region: String?,
        storeId: String?,
        page: String?,
        rpp: String?
    ) = dataSource.getLeaderboardPage(
        region, storeId, page, rpp
    ).let { tipsterLeaderboardsMapper.mapResponse(it) }

    override suspend fun changeNickname(nickname: String) {
        // Unlike verifyNickname, this path never touches the tipster flag.
        dataSource.updateNickname(nickname).also {
            tipsterNicknameMapper.validate(it) }
    }

    override suspend fun fetchNewsItems(id: String) = dataSource.getTopFavoriteUsers(id).let {
        getFavoriteUsersMapper.mapVoters(it.voters)
    }

    override suspend fun fetchArticles(id: String) = dataSource.getFavoriteUsersByStore(id).let {
        getFavoriteUsersMapper.mapVoters(it.voters)
    }

    override suspend fun acknowledgeNotification(id: String) {
        dataSource.markSlipViewed(id)
    }

    /**
     * The own id becomes null and stores may be null. The mapper receives both the following and
     * the notifiers lists.
     */
    override suspend fun fetchLoyaltyCardsForStores(
        loyaltyId: String,
        stores: Int?
    ) = dataSource.getFollowing(
        loyaltyId.takeIf { lobbySetupBroadcast.setup.value.loyaltyId != it },
        stores
    ).let { tipsterFollowersMapper.mapFollowers(it.following, it.notifiers) }

    override suspend fun getAvatars() = dataSource.getAvatars().let {
        tipsterSetupBroadcast.updateAvatars(tipsterProfileMapper.mapAvatars(it.avatars))
    }

    override suspend fun cancelSlip(slipId: String) {
        dataSource.deleteSlip(slipId)
    }

    override suspend fun fetchNicknameWinners(
        nickname: String,
        storeId: String?
    ) = dataSource.searchTipsters(
        nickname, storeId).let {
            // storeId picks the list: searchTipsters("abc", null) maps it.nicknames, while any
            // non-null store id maps it.stores.
            when(storeId == null) {
                true -> tipsterSearchMapper.mapItems(it.nicknames)
                else -> tipsterSearchMapper.mapItems(it.stores)
            }
    }

    override suspend fun resetLoyalty(loyaltyId: String) {
        dataSource.refreshLoyalty(loyaltyId)
    }

    /**
     * Only the rank field is mapped.
     */
    override suspend fun fetchPromotions() = dataSource.getLeaderboardTopWinners().let {
        tipsterLeaderboardsMapper.mapRanks(it.rank)
    }

    override suspend fun fetchOffersById(id: String) = dataSource.getSlipsOfUser(id).let {
        tipsterSlipsMapper.toSlips(it.slips)
    }

    /**
     * The follow state for id is recorded first, and then the raw following count is returned. A
     * count of 0 gives NOT_FOLLOWING, 1 gives FOLLOWING, and any other value, such as 2 or -1,
     * gives ERROR.
     */
    override suspend fun fetchCount(id: String) = dataSource.getStoreFollowing(id).also {
        tipsterSetupBroadcast.setFollowState(
            id = id, result = when(it.following) {
                0 -> FollowingState2.NOT_FOLLOWING
                1 -> FollowingState2.FOLLOWING
                else -> FollowingState2.ERROR
            }
        )
    }.following

    override suspend fun markRead(id: String) {
        // toggleFollow runs only after blockUser returns normally. If blockUser throws, the
        // exception propagates and the local follow state stays unchanged.
        dataSource.blockUser(id)
        tipsterSetupBroadcast.toggleFollow(id = id)
    }

}
