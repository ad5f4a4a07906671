package unnamed

/**
 * Logged as BEACONS_ON with the params login and store_id.
 */
public class BeaconsOnAnalyticsEvent(storeId:String,login:String) : AnalyticsEvent(name = "BEACONS_ON"
  ,params = mapOf<String,Any>("login" to login,"store_id" to storeId))
