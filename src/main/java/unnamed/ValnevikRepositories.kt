/*
 * Declares the internal contracts the SDK's features use for authentication, user identifiers,
 * ending a session, beacon-scan logging, stores and session status. Every fallible call returns
 * Either with a Failure on the left, so callers fold the results instead of catching exceptions.
 * The suspending members must be called from a coroutine.
 */
package unnamed

import com.valnevik.sdk.Store
import com.valnevik.sdk.StatusResult
import com.valnevik.sdk.SessionConfigKey
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.core.data.network.AuthToken
import com.valnevik.sdk.core.data.network.Identifiers
import kotlinx.coroutines.flow.Flow

/* The contracts of the Valnevik SDK's repositories. */

internal interface AuthTokenRepository {
    suspend fun authenticate(): Either<Failure, AuthToken>
    /**
     * This call does not suspend, unlike authenticate and refresh, so it can be called outside a
     * coroutine.
     */
    fun getAuthToken(): Either<Failure, AuthToken>
    suspend fun refresh(refreshToken: String): Either<Failure, AuthToken>
}

internal interface IdentifiersSource {
    fun getIdentifiers(): Either<Failure, Identifiers>
    fun setAltUserID(id: String)
    fun setUserID(id: String)
}

internal interface EndSessionRepositoryContract {
    /**
     * Right carries the server's Boolean answer. EndSessionResultHandler closes the session with
     * that answer, and with false when the result is Left.
     */
    suspend fun endNetworkSession(sessionId: String): Either<Failure, Boolean>
}

internal interface BeaconLoggingRepository {
    fun enableBeaconScanningLogs()
    fun disableBeaconScanningLogs()
}

internal interface StoreRepositoryApi {
    suspend fun getStore(id: String): Either<Failure, Store>
    suspend fun getStores(): Either<Failure, List<Store>>
}

internal interface SessionRepository {
    /**
     * The three status calls share one signature. StatusType's DEFAULT, VERIFIED and EXPERIMENTAL
     * name the endpoint a session asks.
     */
    suspend fun status(sessionId: String, beacons: List<BeaconInfo>, timestamp: Long, metadata: Map<SessionConfigKey, String>): Either<Failure, StatusResult>
    suspend fun verifiedStatus(sessionId: String, beacons: List<BeaconInfo>, timestamp: Long, metadata: Map<SessionConfigKey, String>): Either<Failure, StatusResult>
    suspend fun experimentalStatus(sessionId: String, beacons: List<BeaconInfo>, timestamp: Long, metadata: Map<SessionConfigKey, String>): Either<Failure, StatusResult>
}

/** The log lines of the beacon scanner's own SDK. */
internal interface KontaktSdkLogProducer {
    fun logs(): Flow<String>
}
