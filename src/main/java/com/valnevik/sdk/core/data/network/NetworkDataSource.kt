/*
 * Wraps ValnevikApi by building request bodies from plain arguments and returning the Retrofit
 * Call without running it, so the caller decides whether to execute or enqueue it. The three
 * status methods build the same SessionStatusBody and differ only in which API endpoint they call.
 * Every metadata map is first converted by toMetadataMap and then passed through toOptionalJson,
 * so an empty map is sent as null. The two startSession overloads start a session either from
 * beacon readings or from a coordinate and a radius.
 */
package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.SessionConfigKey
import retrofit2.Call

internal class NetworkDataSource(
    private val api: ValnevikApi,
) {

    /**
     * The beacons list becomes the body's readings field, and sessionId and timestamp are passed
     * through unchanged.
     */
    fun status(
        sessionId: String,
        beacons: List<BeaconReading>,
        timestamp: Long,
        metadata: Map<SessionConfigKey, String>,
    ): Call<SessionStatus> {
        return api.status(
            update = SessionStatusBody(
                sessionId = sessionId,
                readings = beacons,
                timestamp = timestamp,
                metadata = metadata.toMetadataMap().toOptionalJson(),
            ),
        )
    }

    // Like status above, but uses the experimental status endpoint
    fun experimentalStatus(
        sessionId: String,
        beacons: List<BeaconReading>,
        timestamp: Long,
        metadata: Map<SessionConfigKey, String>,
    ): Call<SessionStatus> {
        return api.statusExperimental(
            update = SessionStatusBody(
                sessionId = sessionId,
                readings = beacons,
                timestamp = timestamp,
                metadata = metadata.toMetadataMap().toOptionalJson(),
            ),
        )
    }

    // Like the above, but uses the verified status endpoint
    fun verifiedStatus(
        sessionId: String,
        beacons: List<BeaconReading>,
        timestamp: Long,
        metadata: Map<SessionConfigKey, String>,
    ): Call<SessionStatus> {
        return api.statusVerified(
            update = SessionStatusBody(
                sessionId = sessionId,
                readings = beacons,
                timestamp = timestamp,
                metadata = metadata.toMetadataMap().toOptionalJson(),
            ),
        )
    }

    /**
     * Lists all stores, while the overload below fetches a single store by id.
     */
    fun store(): Call<List<StoreResponse>> {
        return api.stores()
    }

    fun store(id: String): Call<StoreResponse> {
        return api.store(id)
    }

    fun stopSession(
        sessionId: String,
    ): Call<SessionEnd> {
        // Ends a session using only its id; this call sends no body or metadata.
        return api.sessionEnd(sessionId)
    }

    fun startSession(
        beacons: List<BeaconReading>,
        metadata: Map<SessionConfigKey, String>,
    ): Call<SessionStart> {
        return api.startSession(
            start = SessionStartReadingsBody(
                readings = beacons,
                metadata = metadata.toMetadataMap().toOptionalJson(),
            ),
        )
    }

    /**
     * Latitude and longitude are wrapped in a LatLng, and radius is passed on with no range check.
     */
    fun startSession(
        latitude: Double,
        longitude: Double,
        radius: Int,
        metadata: Map<SessionConfigKey, String>,
    ): Call<SessionStart> {
        return api.startSession(
            start = SessionStartBody(
                location = LatLng(
                    latitude = latitude,
                    longitude = longitude,
                ),
                radius = radius,
                metadata = metadata.toMetadataMap().toOptionalJson(),
            ),
        )
    }

    /**
     * Turns an empty map into null and returns any non-empty map unchanged; for example,
     * emptyMap() becomes null, while {a=b} is returned as it is.
     */
    private fun <K, V> Map<K, V>.toOptionalJson(): Map<K, V>? {
        return this.ifEmpty { null }
    }
}
