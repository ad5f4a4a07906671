/*
 * Declares a suspending contract that runs a Retrofit call and returns either a Failure or a
 * transformed result.
 */
package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import retrofit2.Call

internal interface NetworkRequest {

    /**
     * R is bounded by Any, so transform must return a non-null value.
     */
    suspend fun <T, R: Any> request(
            call: Call<T>,
            transform: (T) -> R,
            default: T
    ): Either<Failure, R>

}
