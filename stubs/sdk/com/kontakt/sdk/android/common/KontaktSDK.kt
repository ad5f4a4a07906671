package com.kontakt.sdk.android.common

/** Stand-in for the Kontakt SDK's entry point: the API key it was started with. */
class KontaktSDK private constructor(val apiKey: String) {
    companion object {
        @JvmStatic
        fun initialize(apiKey: String) = KontaktSDK(apiKey)
    }
}
