package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.SessionConfigKey
import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.core.data.SessionDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.BeaconInfo

/** Starts a session on the server from beacon readings; the result is the session's id. */
internal class StartSessionByReadingsUseCase(
    private val sessionRepository: SessionDataRepository,
    ioDispatcher: CoroutineDispatcher
) : UseCase<StartSessionByReadingsUseCase.Params, String>(ioDispatcher) {

    data class Params(val readings: List<BeaconInfo>, val sessionConfig: Map<SessionConfigKey, String>)

    override suspend fun run(params: Params) = sessionRepository.startSession(params.readings, params.sessionConfig)
}
