package com.kontakt.sdk.android.cloud

/** Stand-in for the Kontakt cloud client: the API key it was made with. */
class KontaktCloud internal constructor(val apiKey: String)

object KontaktCloudFactory {
    @JvmStatic
    fun create(apiKey: String) = KontaktCloud(apiKey)
}
