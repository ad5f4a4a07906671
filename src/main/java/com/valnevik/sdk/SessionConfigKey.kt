package com.valnevik.sdk

import androidx.annotation.Keep

/**
 * The keys that can be used in Map<[SessionConfigKey], String> to pass through the different
 * configuration to the session.
 */
@Keep
enum class SessionConfigKey {
    /**
     * Every value for these keys travels as a String in the session config map.
     */
    SCANNING_INTERVAL,

    BUFF_RSSI_BY,

    AREA_TYPE_LABEL,

    STATUS_TYPE,

    INSTALLATION_CHECK_SESSION_ID,

    VERIFICATION_SESSION_ID
}
