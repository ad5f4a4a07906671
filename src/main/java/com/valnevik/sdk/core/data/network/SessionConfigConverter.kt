package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.SessionConfigKey

/**
 * Mapping from [SessionConfigKey] values to the metadata-field names.
 */
private val sessionConfigKeyToMetadataKey: Map<SessionConfigKey, String> = mapOf(
    SessionConfigKey.BUFF_RSSI_BY to "client_rssi_adjustment",
    SessionConfigKey.AREA_TYPE_LABEL to "area_type_label",
    SessionConfigKey.INSTALLATION_CHECK_SESSION_ID to "installation_check_session_id",
    SessionConfigKey.VERIFICATION_SESSION_ID to "verification_session_id",
)

/** Converts a [SessionConfigKey]-key map to a metadata map, dropping keys without a metadata name. */
internal fun Map<SessionConfigKey, String>.toMetadataMap(): Map<String, String> =
    if (isEmpty()) emptyMap<String, String>()
    else filterKeys { it in sessionConfigKeyToMetadataKey }
        .mapKeys { sessionConfigKeyToMetadataKey[it.key].orEmpty() }
