/*
 * Keeps gatekeepers per app id, each app's set held in a concurrent map keyed by gatekeeper name;
 * putGateKeepers swaps in an app's whole set and getGateKeepers returns its values.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {
    private val gateKeepers = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()
    /**
     * Returns null for an app id that was never put, and an empty list for one put with an empty
     * list.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return gateKeepers[appId]
            ?.map { it.value }
    }
    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        // A repeated name keeps only the last gatekeeper with that name.
        gateKeeperList.forEach { gateKeeper ->
            map[gateKeeper.name] = gateKeeper
        }
        this.gateKeepers[appId] = map
    }
}
