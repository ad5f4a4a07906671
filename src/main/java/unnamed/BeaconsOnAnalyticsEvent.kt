/*
 * Builds a BEACONS_ON analytics event carrying the login and the store id.
 */
package unnamed

public class BeaconsOnAnalyticsEvent(storeId:String,login:String) : AnalyticsEvent(eventKey = "BEACONS_ON"
  ,params = mapOf<String,String>("login" to login,"store_id" to storeId))
