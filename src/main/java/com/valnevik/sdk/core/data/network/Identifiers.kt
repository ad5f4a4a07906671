/*
 * Groups an installation identifier and two user identifiers; `empty()` builds an instance with
 * every field set to String.empty().
 */
package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.common.empty

internal data class Identifiers(
    val installationID: String,
    val userID: String,
    val altUserID: String
) {
    internal companion object {
        fun empty() = Identifiers(
            String.empty(),
            String.empty(),
            String.empty()
        )
    }
}
