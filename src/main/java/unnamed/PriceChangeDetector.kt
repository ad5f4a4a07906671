package unnamed

/** The push registration's ids (PushInfoStorage) that the sportsbook's requests carry. */
interface PriceChangeDetector {
    fun getAppToken(): String
    fun getDeviceId(): String
}
