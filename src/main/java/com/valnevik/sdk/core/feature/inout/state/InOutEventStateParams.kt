/*
 * Models the data that in/out events and states carry: Empty when there is no request, or a
 * Subscription bundling the observer, how the session should start and the optional session
 * config.
 */
package com.valnevik.sdk.core.feature.inout.state

import com.valnevik.sdk.SessionConfigKey
import com.valnevik.sdk.StatusObserver
import com.valnevik.sdk.core.data.network.LatLng

internal sealed class InOutEventStateParams {

    object Empty : InOutEventStateParams()

    data class Subscription(
        val observer: StatusObserver,
        val startSessionParams: StartSessionParams,
        val sessionConfig: Map<SessionConfigKey, String>?,
    ) : InOutEventStateParams()

    companion object {
        /**
         * A non-null location gives ForSessionManager with that point; a null location falls back
         * to ForSessionManagerByReading with an empty list.
         */
        fun fromParams(
            observer: StatusObserver,
            location: LatLng?,
            sessionConfig: Map<SessionConfigKey, String>?,
        ) = Subscription(
            observer,
            location?.let { StartSessionParams.ForSessionManager(it) } ?: StartSessionParams.ForSessionManagerByReading(emptyList()),
            sessionConfig,
        )
    }
}
