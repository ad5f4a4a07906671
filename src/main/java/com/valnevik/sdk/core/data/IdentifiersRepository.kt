/*
 * Stores the installation id, user id and alternative user id in shared preferences. The first
 * construction without an installation id writes a random UUID and empty user ids. Reads succeed
 * only while the installation id is non-empty. The setters change a single id each, leaving the
 * others as they are.
 */
package com.valnevik.sdk.core.data

import android.content.SharedPreferences

import androidx.core.content.edit

import com.valnevik.sdk.common.AuthFailure
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.empty
import com.valnevik.sdk.common.getStringOrDefault
import com.valnevik.sdk.core.data.network.Identifiers

import java.util.UUID

import unnamed.IdentifiersSource

internal class IdentifiersRepository(
    private val preferences: SharedPreferences
) : IdentifiersSource {

    init {
        // Only the installation key is checked, so if it is missing, both user ids are reset to
        // empty, even if they were set before.
        if (!preferences.contains(INSTALLATION_ID_KEY)) preferences.edit {
            putString(
                INSTALLATION_ID_KEY,
                UUID.randomUUID().toString()
            )
            putString(USER_ID_KEY, String.empty())
            putString(ALT_USER_ID_KEY, String.empty())
        }
    }

    override fun getIdentifiers(): Either<Failure, Identifiers> {
        // Empty user ids are allowed; only an empty installation id leads to InstallationIDError.
        return if (preferences.getStringOrDefault(INSTALLATION_ID_KEY).isNotEmpty()) {
            Either.Right(
                Identifiers(
                    installationID = preferences.getStringOrDefault(INSTALLATION_ID_KEY),
                    userID = preferences.getStringOrDefault(USER_ID_KEY),
                    altUserID = preferences.getStringOrDefault(ALT_USER_ID_KEY)
                )
            )
        } else {
            Either.Left(AuthFailure.InstallationIDError)
        }
    }

    /**
     * The androidx edit extension applies the change without committing synchronously, so the
     * write completes asynchronously.
     */
    override fun setAltUserID(id: String) = preferences.edit { putString(ALT_USER_ID_KEY, id) }
    override fun setUserID(id: String) = preferences.edit { putString(USER_ID_KEY, id) }

    companion object {
        private const val INSTALLATION_ID_KEY = "installation_id"
        private const val USER_ID_KEY = "user_id"
        private const val ALT_USER_ID_KEY = "alt_user_id"
    }
}
