/*
 * Retrofit endpoints that post form fields and get back an AuthToken, either sending the
 * application id and secret as username and password or sending a refresh string.
 */
package com.valnevik.sdk.core.data.network

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {
    @FormUrlEncoded
    @POST("/api/auth/jwt/token/")
    fun authenticate(
        @Field("username") applicationId: String,
        @Field("password") applicationSecret: String
    ): Call<AuthToken>

    @FormUrlEncoded
    @POST("/api/auth/jwt/token/refresh/")
    fun refresh(@Field("refresh") refresh: String): Call<AuthToken>
}
