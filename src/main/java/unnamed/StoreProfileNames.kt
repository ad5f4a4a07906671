package unnamed

import timber.log.Timber

// A member's view of a store's profile (TipsterToStoreProfileViewModel): the top-3 pop-up's use
// cases and the analytics events, named by their callers.

/**
 * Whether the store leaderboard's top-3 pop-up is still to show: the tipster repository's flag
 * (RemoteDataSource.isLoggedIn, PREFS_TOP_3_POPUP), true until [SetTop3PopUpShownUseCase] runs.
 */
class ShouldShowTop3PopUpUseCase(private val repository: RemoteDataSource) {
    suspend operator fun invoke(): Boolean =
        try {
            repository.isLoggedIn()
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(ShouldShowTop3PopUpUseCase::class.simpleName.toString()).e(e)
            false
        }
}

/** Stores that the top-3 pop-up was shown (RemoteDataSource.sendHeartbeat writes PREFS_TOP_3_POPUP false). */
class SetTop3PopUpShownUseCase(private val repository: RemoteDataSource) {
    suspend operator fun invoke() {
        try {
            repository.sendHeartbeat()
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(SetTop3PopUpShownUseCase::class.simpleName.toString()).e(e)
        }
    }
}

/** A store's profile: its follow button, following or unfollowing it. */
class StoreFollowEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_STORE_PROFILE_FOLLOW_BT")
class StoreUnfollowEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_STORE_PROFILE_UNFOLLOW_BT")

/** A store's leaderboard: a tipster tapped. */
class TipsterClickedEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_STORE_LEADERBOARD_TIPSTER")
