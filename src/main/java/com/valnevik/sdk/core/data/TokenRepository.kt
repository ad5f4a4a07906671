package com.valnevik.sdk.core.data

import android.content.SharedPreferences

import com.valnevik.sdk.core.data.network.AuthToken

import unnamed.AuthTokenRepository

internal class TokenRepository(private val preferences: SharedPreferences) : AuthTokenRepository {

    /**
     * apply() writes to disk asynchronously. Both keys land together as one edit.
     */
    override fun setAuthToken(token: AuthToken) {
        val editor = preferences.edit()
        editor.putString("access", token.access)
        editor.putString("refresh", token.refresh)
        editor.apply()
    }

    companion object
}
