/*
 * Retrofit interface that posts lists of either telemetry packets or events to the same
 * /event/telemetry path, reading the response body as Void.
 */
package unnamed

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface TelemetryApi {
    @POST("/event/telemetry")
    fun postTelemetryPackets(@Body telemetryEventPacket: List<TelemetryEventPacket>) : Call<Void>

    @POST("/event/telemetry")
    fun postTelemetryEvents(@Body events: List<TelemetryEvent>) : Call<Void>

}
