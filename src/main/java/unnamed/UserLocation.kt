package unnamed

/** Where the device last was; (0.0, 0.0) when no location is known. */
data class UserLocation(val latitude: Double, val longitude: Double)
