package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * SharedPreferences for Login.
 * Stores the access token, its creation date, the refresh token and the token expiration time.
 * @param context the context used to create the SharedPreferences instance.
 */
class LoginStorage(context: Context) {
	private val storageName = "loginStorage"
	private val cookiesKey = "COOKIES"
	private val refreshTokenKey = "REFRESH_TOKEN"
	private val accessTokenKey = "ACCESS_TOKEN"
	private val accessTokenCreationDateKey = "ACCESS_TOKEN_CREATION_DATE"
	private val tokenExpirationTimeKey = "TOKEN_EXPIRATION_TIME"
	private val preferences: SharedPreferences

    /**
     * MODE_PRIVATE keeps this preferences file readable by this app only.
     */
    init {
		preferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE)
	}

	/**
	 * Grabs the saved access token.
	 * @return the saved access token
	 */
	fun getAccessToken(): String? {
		// The "" default plus toString() means a missing key yields "", never null, despite the
		// nullable return type.
		return preferences.getString(accessTokenKey, "").toString()
	}

	/**
	 * Grabs the saved access token creation date.
	 *
	 * @return the saved access token creation date
	 */
	fun getAccessTokenCreationDate(): String? {
		return preferences.getString(accessTokenCreationDateKey, "").toString()
	}

	/**
	 * Grabs the saved token expiration date.
	 *
	 * @return the saved expiration date
	 */
	fun getTokenExpirationDate(): Date {
		// A missing or cleared value reads as 0, the epoch, so expiration appears long past.
		return Date(preferences.getLong(tokenExpirationTimeKey, 0L))
	}

	/**
	 * Grabs the saved refresh token.
	 * @return the saved refresh token
	 */
	fun getRefreshToken(): String {
		return preferences.getString(refreshTokenKey, "").toString()
	}

	/**
	 * Clears the refresh and access tokens from memory.
	 */
	fun clearTokens() {
		// Tokens are overwritten with "" rather than removed. saveAccessToken also stamps a fresh
		// creation date here.
		saveAccessToken("")
		setRefreshToken("")
		// Null is stored as 0.
		setTokenExpirationDate(null)
	}

	/**
	 * Saves an access token into the SharedPreferences.
	 * @param refreshToken The access token to be inserted.
	 */
	fun saveAccessToken(refreshToken: String) {
		val editor = preferences.edit()
		// The creation date is stored as text in the default locale, so readers must parse with
		// the same pattern and locale.
		val sdf = SimpleDateFormat(DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN.getPattern(), Locale.getDefault())
		val sdfString = sdf.format(Calendar.getInstance().time)
		// Each apply() writes asynchronously. The creation date is written before the token.
		editor.putString(accessTokenCreationDateKey, sdf.format(Calendar.getInstance().time)).apply()
		editor.putString(accessTokenKey, refreshToken).apply()
	}

	/**
	 * Sets a new token expiration date
	 * @param expirationDate TokenExpirationDate to be set
	 */
	fun setTokenExpirationDate(expirationDate: Date?) {
		val editor = preferences.edit()
		editor.putLong(tokenExpirationTimeKey, expirationDate?.time ?: 0L).apply()
	}

	/**
     * Sets the refresh token
     * @param refreshToken RefreshToken to be set
     */
    fun setRefreshToken(refreshToken: String) {
		val editor = preferences.edit()
		editor.putString(refreshTokenKey, refreshToken).apply()
	}
}
