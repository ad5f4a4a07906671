/*
 * Builds the play venue's API client and wraps it. OpapPlayModule derives a Moshi with the area's
 * type adapters and builds the Retrofit client on it. OpapPlayRepository calls the endpoints, and
 * thin use cases delegate to the repository. A successful login stores the card's security token
 * in the repository, and every later player call sends that token, so login or
 * SetOpapPlaySecurityToken must come first. Limits and promotions arrive as maps whose values are
 * re-read through Moshi adapters.
 */
package unnamed

import com.squareup.moshi.Moshi
import gr.dorberen.store.R
import gr.dorberen.store.data.opapplay.jackpot.model.RemoteOpapPlayJackpotSummaryModel
import gr.dorberen.store.data.opapplay.jackpot.model.RemoteOpapPlayJackpotSummaryResponse
import gr.dorberen.store.data.opapplay.login.model.OpapPlayErrorIGTResponse
import gr.dorberen.store.data.opapplay.login.model.RemoteOpapPlayCashlessStatusResponse
import gr.dorberen.store.data.opapplay.login.model.RemoteOpapPlayPlayerInfoResponse
import gr.dorberen.store.data.opapplay.model.OpapPlayLimitsRequestData
import gr.dorberen.store.data.opapplay.model.RemoteOpapPlayLimitData
import gr.dorberen.store.data.opapplay.model.RemoteOpapPlayLimitsResponse
import gr.dorberen.store.data.opapplay.model.RemoteOpapPlayResponse
import gr.dorberen.store.data.opapplay.store.model.OpapPlayStoresRequest
import gr.dorberen.store.data.opapplay.store.model.OpapPlayStoresResponse
import gr.dorberen.store.data.opapplay.store.model.RemoteOpapPlayStore
import gr.dorberen.store.framework.opapplay.stores.typeadapter.OpapPlayStoreVenueTypeAdapter
import gr.dorberen.store.data.opapplay.rewards.model.RemoteOpapPlayPromotionData
import gr.dorberen.store.data.opapplay.rewards.model.RemoteOpapPlayPromotionsResponse
import gr.dorberen.store.data.opapplay.rewards.model.RemoteOpapPlayRewardsData
import gr.dorberen.store.data.opapplay.rewards.model.RemoteOpapPlayRewardsResponse
import gr.dorberen.store.data.opapplay.login.model.RemoteOpapPlayLoginResponse
import gr.dorberen.store.data.opapplay.login.model.RemoteOpapPlayPlayerExclusion
import gr.dorberen.store.data.opapplay.login.model.RemoteOpapPlayPlayerExclusionResponse
import gr.dorberen.store.data.opapplay.model.OpapPlayGeneralRequest
import gr.dorberen.store.data.opapplay.model.OpapPlayLoginRequest
import gr.dorberen.store.data.opapplay.model.OpapPlayLoginRequestData
import gr.dorberen.store.data.opapplay.typeadapter.OpapPlayErrorResultTypeAdapter
import gr.dorberen.store.data.opapplay.typeadapter.OpapPlayVendorTypeAdapter
import gr.dorberen.store.domain.opapplay.entity.OpapPlayApiErrorResultType
import gr.dorberen.store.domain.opapplay.entity.OpapPlayLoginResult
import gr.dorberen.store.domain.opapplay.exclusion.entity.OpapPlayExclusionType
import gr.dorberen.store.framework.opapplay.exclusion.typeadapter.OpapPlayStoreExclusionTypeAdapter
import gr.dorberen.store.ui.opapplay.exclusion.model.OpapPlayExclusionUiItem
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The play venue's player API (card login, exclusions). */
interface OpapPlayApi {
    /**
     * Only login returns Response, so a refused login's error body can be read. The other calls
     * return the body directly and throw on a non-2xx status.
     */
    @POST("player/login")
    suspend fun login(@Body request: OpapPlayLoginRequest): Response<RemoteOpapPlayLoginResponse>

    @POST("player/exclusions")
    suspend fun getExclusions(@Body request: OpapPlayGeneralRequest): RemoteOpapPlayPlayerExclusionResponse

    @POST("player/info")
    suspend fun getPlayerInfo(@Body request: OpapPlayGeneralRequest): RemoteOpapPlayPlayerInfoResponse

    @POST("player/status")
    suspend fun getCashlessStatus(@Body request: OpapPlayGeneralRequest): RemoteOpapPlayCashlessStatusResponse

    @POST("player/limits")
    suspend fun getLimits(@Body request: OpapPlayGeneralRequest): RemoteOpapPlayLimitsResponse

    @POST("player/rewards")
    suspend fun getRewards(@Body request: OpapPlayGeneralRequest): RemoteOpapPlayRewardsResponse

    @POST("player/promotions")
    suspend fun getPromotions(@Body request: OpapPlayGeneralRequest): RemoteOpapPlayPromotionsResponse

    /**
     * Stores use their own request type instead of the token-carrying general request.
     */
    @POST("stores")
    suspend fun getStores(@Body request: OpapPlayStoresRequest): OpapPlayStoresResponse

    /**
     * Games and the jackpot summary are GETs without a body, so they send no token.
     */
    @GET("games")
    suspend fun getGames(): RemoteOpapPlayResponse

    @GET("jackpots/summary")
    suspend fun getJackpotSummary(): RemoteOpapPlayJackpotSummaryResponse
}

/** The play venue's API on its host, its result codes and exclusion types read by the area's adapters. */
object OpapPlayModule {
    /**
     * newBuilder keeps the given Moshi's adapters, adds the area's four, and builds a new
     * instance, leaving the given one unchanged.
     */
    fun provideOpapPlayMoshi(moshi: Moshi): OpapPlayMoshi = OpapPlayMoshi(
        moshi.newBuilder()
            .add(OpapPlayErrorResultTypeAdapter())
            .add(OpapPlayStoreExclusionTypeAdapter())
            .add(OpapPlayVendorTypeAdapter())
            .add(OpapPlayStoreVenueTypeAdapter())
            .build()
    )

    /**
     * The converter uses the wrapped Moshi, so play responses are read with the area's adapters.
     */
    fun provideOpapPlayApi(moshi: OpapPlayMoshi, okHttpClient: OkHttpClient): OpapPlayApi =
        Retrofit.Builder().baseUrl(backendUrl("https://play.example/api/"))
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .build()
            .create(OpapPlayApi::class.java)
}

/** The Moshi of the play API, with its adapters. */
class OpapPlayMoshi(val moshi: Moshi)

/** The result of a card login; a refused password carries the server's message and the attempts left. */
data class LoginOutcome(
    val result: OpapPlayLoginResult,
    val title: String? = null,
    val message: String? = null,
)

/** A card's exclusion from play. */
typealias PlayerExclusion = RemoteOpapPlayPlayerExclusion

/** What the login shows of a card's exclusions. */
typealias ExclusionState = OpapPlayExclusionUiItem

/** An analytics case named by its key. */
typealias LogEvent = AnalyticCase

/** A card login that found the player free to play. */
class NoExclusionsEvent : AnalyticCase("NO_EXCLUSIONS")

/** The play session: the card's security token, from login until logout. */
class OpapPlayRepository(private val api: OpapPlayApi, private val moshi: OpapPlayMoshi) {
    /**
     * A successful HTTP login overwrites this, even with null. A failed login leaves it untouched.
     */
    var securityToken: String? = null

    suspend fun login(cardId: String, password: String): LoginOutcome {
        // Only an IOException, such as no connection or a timeout, becomes a FAILURE result here.
        // Any other exception propagates to the caller.
        val response = try {
            api.login(OpapPlayLoginRequest(OpapPlayLoginRequestData(cardId, password)))
        } catch (e: IOException) {
            return LoginOutcome(OpapPlayLoginResult.FAILURE)
        }
        // A 2xx answer counts as success only if it carries a token. For example, a body without
        // responseData stores null and yields FAILURE.
        if (response.isSuccessful) {
            securityToken = response.body()?.responseData?.securityToken
            return LoginOutcome(if (securityToken != null) OpapPlayLoginResult.SUCCESS else OpapPlayLoginResult.FAILURE)
        }
        // The error body is parsed with the play Moshi. A missing or malformed body gives null,
        // which falls through to FAILURE below.
        val error = try {
            response.errorBody()?.string()?.let { moshi.moshi.adapter(OpapPlayErrorIGTResponse::class.java).fromJson(it) }
        } catch (e: Exception) {
            null
        }
        val attempts = error?.responseData?.loginAttempts
        return when (error?.processingResult) {
            // For invalid data, 0 attempts left means the account is locked. Otherwise the
            // server's message goes into title and the remaining attempts, as text, into message;
            // 2 gives "2", and a null count gives a null message.
            OpapPlayApiErrorResultType.INVALID_DATA -> when {
                attempts == 0 -> LoginOutcome(OpapPlayLoginResult.ACCOUNT_LOCKED)
                else -> LoginOutcome(OpapPlayLoginResult.INVALID_CREDENTIALS, error.responseData?.error?.msg, attempts?.toString())
            }
            // Additional validation problems are also reported as a locked account, whatever the
            // attempt count.
            OpapPlayApiErrorResultType.ADDITIONAL_VALIDATION_PROBLEMS -> LoginOutcome(OpapPlayLoginResult.ACCOUNT_LOCKED)
            else -> LoginOutcome(OpapPlayLoginResult.FAILURE)
        }
    }

    suspend fun getExclusions(): List<PlayerExclusion> {
        // Without a token, no request is made and the list is empty.
        val token = securityToken ?: return emptyList()
        return api.getExclusions(OpapPlayGeneralRequest(token)).responseData?.exclusionList.orEmpty()
    }

    /** The card's player, in the app's player info. */
    suspend fun getPlayerInfo(): PlayerInfo {
        // Unlike getExclusions, a missing token is sent as an empty string instead of skipping the
        // call. The other token calls below do the same.
        val info = api.getPlayerInfo(OpapPlayGeneralRequest(securityToken.orEmpty())).responseData
        // Each missing field becomes an empty string, so a null responseData gives a PlayerInfo
        // made only of empty strings.
        return PlayerInfo(
            playerLevel = info?.cardStatus?.localPlayerCardStatus.orEmpty(),
            msisdn = info?.cellPhone.orEmpty(),
            email = info?.email.orEmpty(),
            playerId = info?.playerId.orEmpty(),
        )
    }

    /** What the card holds that can be transferred. */
    suspend fun getBalance(): Double =
        api.getCashlessStatus(OpapPlayGeneralRequest(securityToken.orEmpty())).responseData?.transferableAmount ?: 0.0

    /** The card's current limits, each under its key in the answer. */
    suspend fun getLimits(): List<RemoteOpapPlayLimitData> {
        // Only the current limits are kept. A null map becomes empty, the map's keys are dropped,
        // and its values are re-read below.
        val current = api.getLimits(OpapPlayGeneralRequest(securityToken.orEmpty(), requestData = OpapPlayLimitsRequestData())).responseData?.current
        val adapter = moshi.moshi.adapter(RemoteOpapPlayLimitData::class.java)
        // fromJsonValue turns each value into a RemoteOpapPlayLimitData. Values that read as null
        // are dropped by mapNotNull, while values of the wrong shape throw.
        return current.orEmpty().values.mapNotNull { adapter.fromJsonValue(it) }
    }

    suspend fun getGames(): RemoteOpapPlayResponse = api.getGames()

    suspend fun getStores(request: OpapPlayStoresRequest): List<RemoteOpapPlayStore> = api.getStores(request).stores

    /**
     * Null when the answer has no data or no summary.
     */
    suspend fun getJackpotSummary(): RemoteOpapPlayJackpotSummaryModel? = api.getJackpotSummary().data?.summary

    suspend fun getRewards(): RemoteOpapPlayRewardsData? = api.getRewards(OpapPlayGeneralRequest(securityToken.orEmpty())).responseData

    /** The card's promotions, each under its key in the answer. */
    suspend fun getPromotions(): List<RemoteOpapPlayPromotionData> {
        val promotions = api.getPromotions(OpapPlayGeneralRequest(securityToken.orEmpty())).responseData
        val adapter = moshi.moshi.adapter(RemoteOpapPlayPromotionData::class.java)
        // As with limits, the keys are dropped and each value is read with the play Moshi.
        return promotions.orEmpty().values.mapNotNull { adapter.fromJsonValue(it) }
    }
}

/**
 * Passes straight through to the repository's login, which also stores the token on success.
 */
class LoginWithCardUseCase(private val repository: OpapPlayRepository) {
    suspend operator fun invoke(cardId: String, password: String): LoginOutcome = repository.login(cardId, password)
}

/**
 * Returns an empty list, without calling the server, while the repository holds no token.
 */
class GetOpapPlayPlayerExclusionUseCase(private val repository: OpapPlayRepository) {
    suspend operator fun invoke(): List<PlayerExclusion> = repository.getExclusions()
}

/**
 * Writes the token the repository sends with later calls. Null clears it, after which
 * getExclusions returns an empty list and the other token calls send an empty string.
 */
class SetOpapPlaySecurityToken(private val repository: OpapPlayRepository) {
    operator fun invoke(token: String?) {
        repository.securityToken = token
    }

    /**
     * The same as invoking the object directly, for callers that prefer a named call.
     */
    fun setToken(token: String?) = invoke(token)
}

/** The first exclusion as the login's message: its kind, and its dates where it has them. */
class OpapPlayExclusionUiMapper {
    /**
     * The list must not be empty: first() throws NoSuchElementException on an empty list.
     * Exclusions after the first are ignored.
     */
    operator fun invoke(exclusions: List<PlayerExclusion>): ExclusionState {
        val exclusion = exclusions.first()
        // Dates are shown as dd/MM/yyyy under the device's default locale.
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // startDate and endDate are read as epoch milliseconds, the unit Date(Long) takes. A null
        // date stays null.
        val start = exclusion.startDate?.let { format.format(Date(it)) }
        val end = exclusion.endDate?.let { format.format(Date(it)) }
        // Temporary self-exclusion shows both dates, and indefinite self-exclusion shows only the
        // start; a missing date becomes an empty string. Family bars and forced exclusions carry
        // no dates, and any other type falls back to the generic self-exclusion message.
        return when (exclusion.exclusionType) {
            OpapPlayExclusionType.FAMILY_BARRED -> OpapPlayExclusionUiItem(R.string.opap_play_exclusion_family_barred)
            OpapPlayExclusionType.FORCED_EXCLUSION -> OpapPlayExclusionUiItem(R.string.opap_play_exclusion_forced)
            OpapPlayExclusionType.TEMPORARY_SELF_EXCLUSION ->
                OpapPlayExclusionUiItem(R.string.opap_play_exclusion_temporary, start ?: "", end ?: "")
            OpapPlayExclusionType.INDEFINITE_SELF_EXCLUSION ->
                OpapPlayExclusionUiItem(R.string.opap_play_exclusion_indefinite, start ?: "", "")
            else -> OpapPlayExclusionUiItem(R.string.opap_play_exclusion_self)
        }
    }
}
