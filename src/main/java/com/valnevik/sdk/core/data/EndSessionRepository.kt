/*
 * Ends a session on the network by its id, turning the response into a Boolean through
 * SessionEnd::transformTo, with SessionEnd.empty() as the default.
 */
package com.valnevik.sdk.core.data

import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.core.data.network.NetworkDataSource
import com.valnevik.sdk.core.data.network.NetworkRequest
import com.valnevik.sdk.core.data.network.SessionEnd

import unnamed.EndSessionRepositoryContract

internal class EndSessionRepository(
    private val networkDataSource: NetworkDataSource,
    private val networkRequestor: NetworkRequest
) : EndSessionRepositoryContract {

    override suspend fun endNetworkSession(sessionId: String): Either<Failure, Boolean> {
        return networkRequestor.request(
            call = networkDataSource.stopSession(sessionId),
            transform = SessionEnd::transformTo,
            default = SessionEnd.empty()
        )
    }
}
