/*
 * Analytics event that sends adId as AD_ID, with the uuid, customer and retailer flags off.
 */
package unnamed

class StoreAdRoute(adId: String): AnalyticsEvent(eventKey = "OPAP_STORE_AD_ID", uuid = false, customerId = false, retailerId = false, params = mapOf("AD_ID" to adId))
