/*
 * Precondition that hands the result straight to the permission checker and logs a warning when
 * that result is a failure.
 */
package com.valnevik.sdk.core.feature

import com.valnevik.sdk.core.feature.PreconditionCheck.Params
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.onFailure
import unnamed.PermissionChecker

class HasBluetoothPermissions(private val permissionChecker: PermissionChecker): PreconditionCheck {

    /**
     * Params is ignored, and the Either comes from the onFailure call on the checker's own result.
     */
    override fun check(params: Params): Either<Failure, Unit> = permissionChecker.checkPermissions().onFailure {
        Logger.Delegates.w("Permission error - $it")
    }
}
