/*
 * Precondition that fails with LocationServicesDisabled unless LocationUtils reports location
 * enabled on the given location manager.
 */
package com.valnevik.sdk.core.feature

import com.valnevik.sdk.core.feature.PreconditionCheck.Params
import android.location.LocationManager
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import unnamed.LocationUtils

class HasLocationServicesEnabled(private val locationManager: LocationManager) : PreconditionCheck {

    /**
     * Params is ignored, and the state is read again on every call, so nothing is cached.
     */
    override fun check(params: Params): Either<Failure, Unit> =
        if (LocationUtils.isLocationEnabled(locationManager)) {
            Either.Right(Unit)
        } else {
            Either.Left(Failure.LocationServicesDisabled)
        }
}
