/*
 * Carries OtpType navigation arguments as JSON text. put writes the JSON into the bundle, get
 * reads it back through parseValue, and serializeAsValue URI-encodes the JSON for use in a route
 * string.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/** The navigation type of OtpType route arguments: the type as JSON. */
object OtpTypeOptions : NavType<OtpType>(isNullableAllowed = false) {
    /**
     * A missing key gives null; malformed JSON makes decodeFromString throw.
     */
    override fun get(bundle: Bundle, key: String): OtpType? = bundle.getString(key)?.let(::parseValue)

    override fun put(bundle: Bundle, key: String, value: OtpType) {
        bundle.putString(key, Json.encodeToString(serializer<OtpType>(), value))
    }

    override fun parseValue(value: String): OtpType = Json.decodeFromString(serializer<OtpType>(), value)

    /**
     * Uri.encode escapes JSON characters such as braces and quotes so the value can sit in a route
     * URI.
     */
    override fun serializeAsValue(value: OtpType): String = Uri.encode(Json.encodeToString(serializer<OtpType>(), value))
}
