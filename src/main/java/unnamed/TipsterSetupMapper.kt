/*
 * Maps a remote tipster setup response either to a TipsterSetup or to an exception chosen by its
 * code. Only code 200 yields a result. Its slips go through TipsterUserSlipMapper and its news
 * through mapNewsItems. Stores go through TipsterStoreProfileMapper: once per listed store, and
 * once for the user's own store along with its follower and performance figures. Every other code,
 * and a missing code, ends in a thrown exception.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardResponse
import gr.dorberen.store.data.tipster.model.setup.RemoteAgentStore
import gr.dorberen.store.data.tipster.model.setup.RemoteTipsterNewsItem
import gr.dorberen.store.data.tipster.model.setup.RemoteTipsterSetupResponse
import gr.dorberen.store.domain.tipster.entity.setup.TipsterCantRegistrationNowException
import gr.dorberen.store.domain.tipster.entity.setup.TipsterUserNotFoundException
import java.io.IOException
import java.util.Locale

class TipsterSetupMapper(
    private val tipsterSlipMapper: TipsterUserSlipMapper,
    private val tipsterStoreProfileMapper:  TipsterStoreProfileMapper,
) {

    fun toSetupResult(response: RemoteTipsterSetupResponse): TipsterSetup {
        // A null code throws IOException before any other field is read.
        val code = response.code ?: throw IOException("Response code is null")
        when (code) {
            200 -> {
                return TipsterSetup(
                    nickname = response.nickname,
                    avatar = response.avatar,
                    following = response.following,
                    slips = tipsterSlipMapper.toSlips(response.slips).toList(),
                    news = mapNewsItems(response = response.news).toList(),
                    newsFavorites = response.newsFavorites?.filterNotNull()?.toMutableList(),
                    slipsFavorites = response.slipsFavorites?.filterNotNull()?.toMutableList(),
                    stores = mapStoreProfiles(response.stores),
                    store = mapStoreProfile(
                        store = response.store,
                        followers = response.followers,
                        winnability = response.winnability,
                        winnabilityAllTime = response.winnabilityAllTime,
                        performance = response.performance,
                        performanceAllTime = response.performanceAllTime,
                        leaderboards = response.leaderboards
                    )
                )
            }
            404 -> throw TipsterUserNotFoundException()
            500 -> {
                // A null onboarding is not 0, so it falls through to the IOException below.
                if (response.onboarding == 0) {
                    throw TipsterCantRegistrationNowException(
                        dateEnd = response.dateEnd?.secondsToMillis()?.formatMillis("dd/MM/yyyy") ?: ""
                    )
                } else {
                    throw IOException("Response code is 500")
                }
            }
            else -> {
                // Any other code, e.g. 401 or 302, ends here, and the message shows that code.
                throw IOException("Unexpected response code: ${response.code}")
            }
        }
    }

    private fun mapNewsItems(response: List<RemoteTipsterNewsItem>?): List<TipsterNewsItem> {
        // The default Locale is read on each call, so the filter follows the locale at mapping
        // time: Greek gives el, any other language gives en.
        val lang = if (Locale.getDefault().language == Language.GREEK.code) "el" else "en"
        // A null news list maps to an empty list, not null; each item becomes First, becomes
        // Second or is dropped.
        return response?.mapNotNull { tipsterNewsItem ->
            when {
                // Articles are kept only when written in the app's language
                tipsterNewsItem.item?.articleId != null -> {
                    if (tipsterNewsItem.item?.locale == lang) {
                        tipsterNewsItem.item?.let {
                            // liked is always set to false here, while the response's likes count
                            // is copied unchanged.
                            TipsterNewsItem.First(
                                id = it.articleId,
                                title = it.shortTitle,
                                image = it.mainMedia?.url,
                                body = it.content,
                                date = it.publishDateTimestamp,
                                likes = tipsterNewsItem.likes,
                                locale = it.locale,
                                liked = false
                            )
                        }
                    } else null
                }
                // Reached only when item has no articleId. Items with neither articleId nor id
                // are dropped.
                tipsterNewsItem.item?.id != null -> {
                    tipsterNewsItem.item?.let {
                        TipsterNewsItem.Second(
                            id = it.id,
                            title = it.title as? String,
                            body = it.description?.localized,
                            image = it.images?.firstOrNull()?.url,
                            // seconds to milliseconds
                            date = it.date?.times(1000),
                            likes = tipsterNewsItem.likes,
                            liked = false,
                            youtubeUrl = it.youtubeUrl
                        )
                    }
                }
                else -> null
            }
        } ?: emptyList()
    }

    /**
     * Returns null without calling the profile mapper when store is null; follow is always passed
     * as null.
     */
    private fun mapStoreProfile(
        store: RemoteAgentStore?,
        followers: Long?,
        winnability: Double?,
        winnabilityAllTime: Double?,
        performance: Double?,
        performanceAllTime: Double?,
        leaderboards: RemoteTipsterLeaderboardResponse?
    ): UserProfile? {
        return store?.let {
            tipsterStoreProfileMapper.buildProfile(
                follow = null,
                followers = followers,
                store= it,
                leaderboards = leaderboards,
                winnability = winnability,
                winnabilityAllTime = winnabilityAllTime,
                performance = performance,
                performanceAllTime = performanceAllTime
            )
        }
    }

    /**
     * Unlike news, a null stores list yields null rather than an empty list. Null entries are
     * skipped, and every profile gets null for all statistics and leaderboards.
     */
    private fun mapStoreProfiles(stores: List<RemoteAgentStore?>?): List<UserProfile>? {
        return stores?.mapNotNull {
            it?.let { store ->
                tipsterStoreProfileMapper.buildProfile(
                    follow = null,
                    followers = null,
                    store = store,
                    leaderboards = null,
                    winnability = null,
                    winnabilityAllTime = null,
                    performance = null,
                    performanceAllTime = null
                )
            }
        }
    }

}
