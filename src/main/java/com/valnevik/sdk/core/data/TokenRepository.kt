/*
 * Saves an auth token's access and refresh strings in SharedPreferences under the keys "access"
 * and "refresh".
 */
package com.valnevik.sdk.core.data

import android.content.SharedPreferences

import com.valnevik.sdk.core.data.network.AuthToken


internal class TokenRepository(private val preferences: SharedPreferences) {

    fun setAuthToken(token: AuthToken) {
        val editor = preferences.edit()
        editor.putString("access", token.access)
        editor.putString("refresh", token.refresh)
        // Both values are written in one apply(), which commits them to disk in the background.
        editor.apply()
    }

    companion object
}
