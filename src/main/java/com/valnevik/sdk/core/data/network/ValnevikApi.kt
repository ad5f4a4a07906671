package com.valnevik.sdk.core.data.network

import unnamed.ApiCall
import unnamed.Body
import unnamed.Field
import unnamed.FormUrlEncoded
import unnamed.GET
import unnamed.POST
import unnamed.Path

interface ValnevikApi {
    @GET("/api/stores/")
    fun stores(): ApiCall<List<StoreResponse>>

    @FormUrlEncoded
    @GET("/api/store/{uuid}")
    fun store(@Path("uuid") uuid: String): ApiCall<StoreResponse>

    /**
     * Two overloads post to the same start endpoint; the body type decides which payload is sent.
     */
    @POST("/api/session/start/")
    fun startSession(@Body start: SessionStartBody): ApiCall<SessionStart>

    @POST("/api/session/start/")
    fun startSession(@Body start: SessionStartReadingsBody): ApiCall<SessionStart>

    @POST("/api/session/status/")
    fun status(@Body update: SessionStatusBody): ApiCall<SessionStatus>

    /**
     * Same body and response as status, posted to the m5 path instead.
     */
    @POST("/api/session/status/m5/")
    fun statusExperimental(@Body update: SessionStatusBody): ApiCall<SessionStatus>

    @POST("/api/session/verified-status/")
    fun statusVerified(@Body update: SessionStatusBody): ApiCall<SessionStatus>

    @POST("/api/session/stop/")
    @FormUrlEncoded
    fun sessionEnd(@Field("session_id") sessionId: String): ApiCall<SessionEnd>
}
