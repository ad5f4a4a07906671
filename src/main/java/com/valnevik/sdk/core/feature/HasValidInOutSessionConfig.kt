/*
 * Precondition that rejects a non-empty in/out session config unless the experimental features
 * flag is enabled.
 */
package com.valnevik.sdk.core.feature

import com.valnevik.sdk.core.feature.PreconditionCheck.Params
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import unnamed.FeatureFlags5

class HasValidInOutSessionConfig(private val configHelper: FeatureFlags5) : PreconditionCheck {

    override fun check(params: Params): Either<Failure, Unit> {
        // Params of any other subtype, and a null config, pass without reading the flag.
        val config = (params as? Params.SessionConfig)?.config ?: return Either.Right(Unit)
        // An empty map also passes, so emptyMap() with the flag off still returns Right, while
        // mapOf("a" to "b") with the flag off returns Left.
        if (config.isNotNullOrEmpty() && !configHelper.isFeatureEnabled("experimental_features_enabled")) {
            Logger.Delegates.w("Features not available")
            return Either.Left(Failure.FeaturePermissionDenied)
        }
        return Either.Right(Unit)
    }
}
