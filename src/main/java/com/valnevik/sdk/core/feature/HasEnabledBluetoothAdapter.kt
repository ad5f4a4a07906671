/*
 * Precondition that passes when the Bluetooth adapter is enabled, and otherwise logs a warning and
 * fails with BluetoothDisabled.
 */
package com.valnevik.sdk.core.feature

import com.valnevik.sdk.core.feature.PreconditionCheck.Params
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import unnamed.PermissionChecker

class HasEnabledBluetoothAdapter(private val permissionChecker: PermissionChecker) : PreconditionCheck {

    /**
     * Params is never consulted, and the answer reflects the adapter's state at the moment of each
     * call.
     */
    override fun check(params: Params): Either<Failure, Unit> {
        if (permissionChecker.isBluetoothEnabled()) {
            return  Either.Right(Unit)
        }
        Logger.Delegates.w("Bluetooth is disabled")
        return Either.Left(Failure.BluetoothDisabled)
    }
}
