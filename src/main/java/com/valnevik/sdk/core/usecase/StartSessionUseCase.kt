/*
 * Runs the location-based session start on the use case's dispatcher, passing the parameters
 * straight to the session repository.
 */
package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.SessionConfigKey
import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.core.data.SessionDataRepository
import kotlinx.coroutines.CoroutineDispatcher

/** Starts a session on the server around a location; the result is the session's id. */
internal class StartSessionUseCase(
    private val sessionRepository: SessionDataRepository,
    ioDispatcher: CoroutineDispatcher
) : UseCase<StartSessionUseCase.Params, String>(ioDispatcher) {

    /**
     * radius defaults to 2000; because a required field follows it, callers must pass
     * sessionConfig by name to use that default.
     */
    data class Params(
        val latitude: Double,
        val longitude: Double,
        val radius: Int = 2000,
        val sessionConfig: Map<SessionConfigKey, String>,
    )

    override suspend fun run(params: Params) =
        sessionRepository.startSession(params.latitude, params.longitude, params.radius, params.sessionConfig)
}
