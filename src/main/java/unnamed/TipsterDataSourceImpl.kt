/*
 * Serves the tipster remote service by sending each call through the api and unwrap, or by reading
 * and writing a flag in the injected SharedPreferences. Network methods wrap their arguments in a
 * request object such as TipsterRequest, TipsterStoreRequest or TipsterToggleRequest, call one api
 * endpoint, and return what unwrap yields. Only three preference keys are kept locally: two popup
 * flags, which read as true until a setter writes false, and a stored date, which reads back as
 * null while it is zero or absent.
 */
package unnamed

import timber.log.Timber
import android.content.SharedPreferences
import unnamed.ResponseUnwrapper.unwrap

import gr.dorberen.store.data.tipster.model.delete.RemoteDeleteTipsterAccountResponse
import gr.dorberen.store.data.tipster.model.favorites.RemoteTipsterFavoriteUsersResponse
import gr.dorberen.store.data.tipster.model.favorites.RemoteTipsterFavoritesResponse
import gr.dorberen.store.data.tipster.model.favorites.TipsterFavoriteUsersRequest
import gr.dorberen.store.data.tipster.model.favorites.TipsterToggleRequest
import gr.dorberen.store.data.tipster.model.follower.RemoteStoreFollowingResponse
import gr.dorberen.store.data.tipster.model.follower.RemoteTipsterFollowersResponse
import gr.dorberen.store.data.tipster.model.follower.RemoteTipsterFollowingResponse
import gr.dorberen.store.data.tipster.model.hotbet.RemoteTipsterHotBetsResponse
import gr.dorberen.store.data.tipster.model.leaderboard.LeaderboardsTopWinnersRequest
import gr.dorberen.store.data.tipster.model.leaderboard.PreviousLeaderboardsRequest
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardResponse
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardsTopWinnersResponse
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterPreviousLeaderboardsResponse
import gr.dorberen.store.data.tipster.model.leaderboard.TipsterRegionalLeaderboardRequest
import gr.dorberen.store.data.tipster.model.onboarding.RemoteTipsterNicknameResponse
import gr.dorberen.store.data.tipster.model.onboarding.TipsterNicknameRequest
import gr.dorberen.store.data.tipster.model.profile.RemoteStoreProfileResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterAvatarsResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterProfileResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterRating
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterStoreEventsResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterTeamsResponse
import gr.dorberen.store.data.tipster.model.profile.TipsterAvatarsRequest
import gr.dorberen.store.data.tipster.model.profile.TipsterRatingRequest
import gr.dorberen.store.data.tipster.model.profile.TipsterRequest
import gr.dorberen.store.data.tipster.model.profile.TipsterStoreRequest
import gr.dorberen.store.data.tipster.model.profile.TipsterTeamsRequest
import gr.dorberen.store.data.tipster.model.search.RemoteTipsterSearchResponse
import gr.dorberen.store.data.tipster.model.search.TipsterSearchRequest
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterSlipsResponse

/**
 * Every network method calls the api client, and prefs holds the two popup flags and the stored
 * date; both come from the caller and are never reassigned.
 */
class TipsterDataSourceImpl(
    private val api: TipsterApi,
    private val prefs: SharedPreferences
) : TipsterRemoteService {

    companion object {}

    /**
     * Wraps the loyaltyId, which may be null, in a TipsterRequest; getSlips and getFollowers send
     * this same request shape to other endpoints.
     */
    override suspend fun getProfile(loyaltyId: String?): RemoteTipsterProfileResponse {
        return unwrap(api.getProfile(TipsterRequest(loyaltyId)))
    }

    /**
     * Reads PREFS_TOP_3_POPUP with default true, so it gives true until logout writes false to
     * this key; the elvis fallback gives the same value as the default.
     */
    override suspend fun isEligible(): Boolean {
        return prefs.getPreferenceValue("PREFS_TOP_3_POPUP", true) ?: true
    }

    /**
     * Reads PREFS_LEADERBOARD_15_MINUTES_POPUP, which is true while absent; confirmLeaderboard and
     * confirmTerms both write false to this key, so a call to either one makes this return false.
     */
    override suspend fun isLoggedIn(): Boolean {
        return prefs.getPreferenceValue("PREFS_LEADERBOARD_15_MINUTES_POPUP", true) ?: true
    }

    override suspend fun confirmLeaderboard() {
        prefs.putPreferenceValue("PREFS_LEADERBOARD_15_MINUTES_POPUP", false)
    }

    /**
     * Passes 0L as the default, so the helper calls getLong(key, 0L); an absent key and a stored
     * zero both become null, while any other stored value, for example 1700, is returned unchanged
     * after being logged under the class's simple name.
     */
    override suspend fun getServerTime(): Long? {
        val date = prefs.getPreferenceValue("PREFS_SUGGESTED_POP_UP_PROMPT_LAST_SHOWN_DATE", 0L)
        Timber.tag(TipsterDataSourceImpl::class.simpleName.toString()).d("Last Date shown: $date")
        return if (date == 0L) null else date
    }

    override suspend fun logout() {
        prefs.putPreferenceValue("PREFS_TOP_3_POPUP", false)
    }

    /**
     * Writes the key that getServerTime reads; storing 0L makes that read return null.
     */
    override suspend fun updateDateOfBirth(date: Long?) {
        prefs.putPreferenceValue("PREFS_SUGGESTED_POP_UP_PROMPT_LAST_SHOWN_DATE", date)
    }

    /**
     * Sends a TipsterTeamsRequest with a null id, whereas removeFavorite sends a caller-given id
     * to this same endpoint.
     */
    override suspend fun getTeams(): RemoteTipsterTeamsResponse {
        return unwrap(api.getTeams(TipsterTeamsRequest(null)))
    }

    /**
     * Calls the getTeams endpoint with the given id and drops the unwrapped response, so any
     * effect comes only from the request and from whatever unwrap does with the reply.
     */
    override suspend fun removeFavorite(id: String?) {
        unwrap(api.getTeams(TipsterTeamsRequest(id)))
    }

    /**
     * Sends a default-constructed request, so the caller passes no parameters.
     */
    override suspend fun getLeaderboardTopWinners(): RemoteTipsterLeaderboardsTopWinnersResponse {
        return unwrap(
            api.getTopWinnersLeaderboard(
                LeaderboardsTopWinnersRequest()
            )
        )
    }

    override suspend fun confirmTerms() {
        prefs.putPreferenceValue("PREFS_LEADERBOARD_15_MINUTES_POPUP", false)
    }

    /**
     * Sends the nickname to the onboard endpoint; updateNickname wraps it in the same request type
     * but calls setNickname.
     */
    override suspend fun checkNickname(nickname: String): RemoteTipsterNicknameResponse {
        return unwrap(api.onboard(TipsterNicknameRequest(nickname)))
    }

    override suspend fun updateNickname(nickname: String): RemoteTipsterNicknameResponse {
        return unwrap(api.setNickname(TipsterNicknameRequest(nickname)))
    }

    /**
     * Sends a null id, whereas markSlipViewed sends its id to this same endpoint.
     */
    override suspend fun getAvatars(): RemoteTipsterAvatarsResponse {
        return unwrap(api.getAvatars(TipsterAvatarsRequest(null)))
    }

    override suspend fun markSlipViewed(id: String?) {
        // The unwrapped response is dropped, so this call matters only for the request it sends.
        unwrap(api.getAvatars(TipsterAvatarsRequest(id)))
    }

    override suspend fun searchTipsters(
        nickname: String?,
        storeId: String?
    ): RemoteTipsterSearchResponse {
        // Both nickname and storeId may be null and go into the request as given.
        return unwrap(
            api.searchTipsters(
                TipsterSearchRequest(
                    nickname,
                    storeId
                )
            )
        )
    }

    override suspend fun getSlips(loyaltyId: String?): RemoteTipsterSlipsResponse {
        return unwrap(api.getHistory(TipsterRequest(loyaltyId)))
    }

    /**
     * Fills the second field of TipsterRatingRequest with null, so only the loyaltyId is supplied.
     */
    override suspend fun getRating(loyaltyId: String): RemoteTipsterRating {
        return unwrap(
            api.rateTipster(
                TipsterRatingRequest(
                    loyaltyId,
                    null
                )
            )
        )
    }

    override suspend fun getFollowers(loyaltyId: String?): RemoteTipsterFollowersResponse {
        return unwrap(api.getFollowers(TipsterRequest(loyaltyId)))
    }

    override suspend fun getFollowing(
        loyaltyId: String?,
        stores: Int?
    ): RemoteTipsterFollowingResponse {
        // Passes stores as the second TipsterRequest argument, which getProfile, getSlips and
        // getFollowers never set.
        return unwrap(
            api.getFollowing(
                TipsterRequest(
                    loyaltyId,
                    stores
                )
            )
        )
    }

    /**
     * This and the next five methods call toggleFavorite with the id and a fixed type string:
     * notify here, then tipster, slip, news, hotbet and store; each one drops the unwrapped
     * response.
     */
    override suspend fun refreshLoyalty(loyaltyId: String) {
        unwrap(api.toggleFavorite(TipsterToggleRequest(loyaltyId, "notify")))
    }

    override suspend fun unfollowTipster(loyaltyId: String) {
        unwrap(api.toggleFavorite(TipsterToggleRequest(loyaltyId, "tipster")))
    }

    override suspend fun deleteSlip(slipId: String) {
        unwrap(api.toggleFavorite(TipsterToggleRequest(slipId, "slip")))
    }

    override suspend fun markNewsRead(newsId: String) {
        unwrap(api.toggleFavorite(TipsterToggleRequest(newsId, "news")))
    }

    override suspend fun removeHotBet(hotBetId: String) {
        unwrap(api.toggleFavorite(TipsterToggleRequest(hotBetId, "hotbet")))
    }

    override suspend fun blockUser(id: String) {
        unwrap(api.toggleFavorite(TipsterToggleRequest(id, "store")))
    }

    /**
     * Sends the id to the outcomes endpoint; the next two methods send the same request to the
     * slips and news endpoints and return the same response type.
     */
    override suspend fun getFavoriteUsers(id: String?): RemoteTipsterFavoriteUsersResponse {
        return unwrap(
            api.getFavoriteUsersOutcomes(
                TipsterFavoriteUsersRequest(id)
            )
        )
    }

    override suspend fun getTopFavoriteUsers(id: String?): RemoteTipsterFavoriteUsersResponse {
        return unwrap(
            api.getFavoriteUsersSlips(
                TipsterFavoriteUsersRequest(id)
            )
        )
    }

    override suspend fun getFavoriteUsersByStore(id: String?): RemoteTipsterFavoriteUsersResponse {
        return unwrap(
            api.getFavoriteUsersNews(
                TipsterFavoriteUsersRequest(id)
            )
        )
    }

    override suspend fun getPreviousLeaderboards(
        previousLeaderboardNumber: Int,
        page: String?
    ): RemoteTipsterPreviousLeaderboardsResponse {
        // Sets page by name, so any other constructor parameters keep their defaults.
        return unwrap(
            api.getPreviousLeaderboards(
                PreviousLeaderboardsRequest(
                    previousLeaderboardNumber,
                    page = page
                )
            )
        )
    }

    override suspend fun getLeaderboard(
        region: String?,
        storeId: String?,
        page: String?,
        rpp: String?
    ): RemoteTipsterLeaderboardResponse {
        // A non-null storeId selects the store endpoint and ignores region; for example, region
        // "north" with storeId "12" queries the store board, and with storeId null it queries the
        // regional board for "north".
        if (storeId != null) {
            return unwrap(
                api.getStoreLeaderboard(
                    TipsterRegionalLeaderboardRequest(
                        storeId = storeId,
                        rpp = rpp,
                        page = page
                    )
                )
            )
        }
        // Reached only when storeId is null; region may also be null and is sent as is.
        return unwrap(
            api.getRegionalLeaderboard(
                TipsterRegionalLeaderboardRequest(
                    region = region,
                    rpp = rpp,
                    page = page
                )
            )
        )
    }

    override suspend fun getLeaderboardPage(
        region: String?,
        storeId: String?,
        page: String?,
        rpp: String?
    ): RemoteTipsterLeaderboardResponse {
        // Routes the same way as getLeaderboard, but both requests also set allTime = 1.
        if (storeId != null) {
            return unwrap(
                api.getStoreLeaderboard(
                    TipsterRegionalLeaderboardRequest(
                        allTime = 1,
                        storeId = storeId,
                        rpp = rpp,
                        page = page
                    )
                )
            )
        }
        // Used when storeId is null; this is the regional query with allTime = 1 added.
        return unwrap(
            api.getRegionalLeaderboard(
                TipsterRegionalLeaderboardRequest(
                    allTime = 1,
                    region = region,
                    rpp = rpp,
                    page = page
                )
            )
        )
    }

    override suspend fun getStoreProfile(storeId: String?): RemoteStoreProfileResponse {
        // This and the next five methods wrap the id in a TipsterStoreRequest and differ only in
        // which store endpoint they call.
        return unwrap(api.getStoreProfile(TipsterStoreRequest(storeId)))
    }

    override suspend fun getFollowersById(id: String?): RemoteTipsterFollowersResponse {
        return unwrap(api.getStoreFollowers(TipsterStoreRequest(id)))
    }

    override suspend fun getStoreEvents(id: String?): RemoteTipsterStoreEventsResponse {
        return unwrap(api.getStoreEvents(TipsterStoreRequest(id)))
    }

    override suspend fun getSlipsOfUser(id: String?): RemoteTipsterSlipsResponse {
        return unwrap(api.getStoreBets(TipsterStoreRequest(id)))
    }

    override suspend fun getHotBets(id: String?): RemoteTipsterHotBetsResponse {
        return unwrap(api.getStoreHotBets(TipsterStoreRequest(id)))
    }

    override suspend fun getStoreFollowing(id: String?): RemoteStoreFollowingResponse {
        return unwrap(api.getStoreFollowing(TipsterStoreRequest(id)))
    }

    override suspend fun getHotBetsByBearer(bearer: String): RemoteTipsterHotBetsResponse {
        // The bearer string goes straight to the api with no request wrapper.
        return unwrap(api.getHotBets(bearer))
    }

    override suspend fun getFavorites(): RemoteTipsterFavoritesResponse {
        // Takes no arguments, so the api call alone determines which favorites come back.
        return unwrap(api.getFavorites())
    }

    override suspend fun deleteAccount(): RemoteDeleteTipsterAccountResponse {
        // The unwrapped response from the delete call is returned to the caller.
        return unwrap(api.deleteAccount())
    }

    // Reads a typed preference; [default] applies only when T is the stored type, other types use fixed fallbacks.
    private inline fun <reified T : Any> SharedPreferences.getPreferenceValue(key: String, default: T? = null): T? {
        // Chooses the getter from the reified type; a String read ignores the given default and
        // uses null, and any type outside the five listed, such as Double, throws
        // UnsupportedOperationException. For example, a Boolean read with default true calls
        // getBoolean(key, true) and returns true when the key is absent.
        return when (T::class) {
            String::class -> getString(key, null) as T?
            Int::class -> getInt(key, default as? Int ?: -1) as T?
            Boolean::class -> getBoolean(key, default as? Boolean ?: false) as T?
            Float::class -> getFloat(key, default as? Float ?: -1.0f) as T?
            Long::class -> getLong(key, default as? Long ?: -1L) as T?
            else -> throw UnsupportedOperationException("Access PreferencesHelper to implement this kind of operation")
        }
    }

}
