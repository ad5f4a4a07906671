package com.valnevik.sdk.core.data.network

import unnamed.ApiCall
import unnamed.Field
import unnamed.FormUrlEncoded
import unnamed.POST

interface AuthApi {
    /**
     * Application id and secret are sent as the form fields username and password.
     */
    @FormUrlEncoded
    @POST("/api/auth/jwt/token/")
    fun authenticate(
        @Field("username") applicationId: String,
        @Field("password") applicationSecret: String
    ): ApiCall<AuthToken>

    @FormUrlEncoded
    @POST("/api/auth/jwt/token/refresh/")
    fun refresh(@Field("refresh") refresh: String): ApiCall<AuthToken>
}
