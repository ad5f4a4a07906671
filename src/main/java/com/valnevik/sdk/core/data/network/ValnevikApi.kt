/*
 * Retrofit endpoints for store lookup and the session lifecycle, with JSON bodies posted to start
 * a session and to report status, and a form field to stop it.
 */
package com.valnevik.sdk.core.data.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface ValnevikApi {
    @GET("/api/stores/")
    fun stores(): Call<List<StoreResponse>>
    @GET("/api/store/{uuid}")
    fun store(@Path("uuid") uuid: String): Call<StoreResponse>

    @POST("/api/session/start/")
    fun startSession(@Body start: SessionStartBody): Call<SessionStart>

    /**
     * Overloaded on the same path; the compiler picks a version by body type, so either body shape
     * can start a session.
     */
    @POST("/api/session/start/")
    fun startSession(@Body start: SessionStartReadingsBody): Call<SessionStart>

    /**
     * All three status calls take the same body and return SessionStatus, and differ only in path.
     */
    @POST("/api/session/status/")
    fun status(@Body update: SessionStatusBody): Call<SessionStatus>

    @POST("/api/session/status/m5/")
    fun statusExperimental(@Body update: SessionStatusBody): Call<SessionStatus>

    @POST("/api/session/verified-status/")
    fun statusVerified(@Body update: SessionStatusBody): Call<SessionStatus>

    @POST("/api/session/stop/")
    @FormUrlEncoded
    fun sessionEnd(@Field("session_id") sessionId: String): Call<SessionEnd>
}
