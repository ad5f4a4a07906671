/*
 * Closed set of authentication failures, each a singleton object extending Failure.
 */
package com.valnevik.sdk.common

import androidx.annotation.Keep

@Keep
internal sealed class AuthFailure : Failure() {
    object NoActiveAccount : AuthFailure()
    object NoTokenFound : AuthFailure()
    object InstallationIDError : AuthFailure()
}
