/*
 * Answers the nearby-stores route from two fixed stores, taking latitude and longitude from the
 * path's last two segments and keeping those within the radius query (0 km when absent), nearest
 * first.
 */
package gr.dorberen.store.stub

/**
 * The stand-in's store locator (StoreService's nearby stores): the retail stores within the
 * radius (km) of a point, nearest first, in the fields RemoteStore reads.
 */
object StoresEndpoints {

    class Store(val id: String, val description: String, val city: String, val zipCode: String, val address: String, val streetNum: String, val phone: String, val latitude: Double, val longitude: Double)

    val stores = listOf(
        Store("S001", "Central Store", "Athens", "10551", "Main Street", "1", "2100000001", 37.9838, 23.7275),
        Store("S002", "Harbour Store", "Piraeus", "18531", "Harbour Road", "2", "2100000002", 37.9420, 23.6465),
    )

    fun install(b: Backend) {
        b.route("GET", "numerics.example/pos/v1.0/{latitude}/{longitude}") { call ->
            val parts = call.path.split("/")
            val lat = parts[parts.size - 2].toDoubleOrNull()
            val lon = parts.last().toDoubleOrNull()
            val radius = call.query["radius"]?.toDoubleOrNull() ?: 0.0
            if (lat == null || lon == null) b.error(400, "BAD_LOCATION", "No location")
            else b.ok(stores.map { it to km(lat, lon, it.latitude, it.longitude) }.filter { it.second <= radius }
                .sortedBy { it.second }.map { json(it.first) })
        }
    }

    private fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1); val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }

    private fun json(s: Store) = mapOf(
        "storeId" to s.id, "description" to s.description, "country" to "GR", "prefecture" to null, "municipality" to null,
        "province" to null, "city" to s.city, "area" to null, "zipCode" to s.zipCode, "address" to s.address,
        "streetNum" to s.streetNum, "phoneNum" to s.phone, "latitude" to s.latitude, "longitude" to s.longitude,
    )
}
