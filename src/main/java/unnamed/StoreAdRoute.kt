package unnamed

/**
 * Sends only the ad id under AD_ID, with user data excluded.
 */
class StoreAdRoute(adId: String): AnalyticsEvent(actionEn = "OPAP_STORE_AD_ID", sendUserData = false, params = mapOf("AD_ID" to adId))
