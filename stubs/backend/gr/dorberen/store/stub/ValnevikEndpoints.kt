/*
 * Routes that install registers answer from state kept in this object, shared by every Backend it
 * is installed on. A token call checks username and password against applications, and token files
 * a random refresh id under that application; a later refresh call with that id gets new tokens.
 * Session start records a random id. The status routes answer 404 for an id not started or already
 * stopped, else the first listed store holding any reading's EID. Stop removes the id.
 */
package gr.dorberen.store.stub

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The stand-in's endpoints of the Valnevik SDK (com/valnevik/sdk/core/data/network: AuthApi,
 * ValnevikApi). Their paths are absolute, so they answer at the server's root, without a host.
 * The one registered application is the app's (res/values/strings_di2.xml); each store has its
 * beacons' EIDs, and a status is IN at the store whose EIDs the readings hold, else OUT. Each session
 * keeps the user ids (X-UserId, X-Alt-UserId) that its last request carried.
 */
object ValnevikEndpoints {

    class Store(val uuid: String, val code: String, val name: String, val address: String, val latitude: Double, val longitude: Double, val eids: Set<String>)

    val applications = mapOf("store-app" to "store-app-secret")
    val stores = listOf(
        Store("7d0f3c2e-0001-4a55-9d10-000000000001", "1001", "Central Store", "1 Main Street", 37.9838, 23.7275, setOf("eid-s001-a", "eid-s001-b")),
        Store("7d0f3c2e-0002-4a55-9d10-000000000002", "1002", "Harbour Store", "2 Harbour Road", 37.9420, 23.6465, setOf("eid-s002-a")),
    )
    private val tokens = ConcurrentHashMap<String, String>()
    private val sessions = ConcurrentHashMap<String, Boolean>()
    /** Each session's user id and alternative user id, as its last request sent them. */
    val sessionUsers = ConcurrentHashMap<String, Pair<String?, String?>>()

    private fun users(call: Backend.Call) = call.headers["X-USERID"] to call.headers["X-ALT-USERID"]

    fun install(b: Backend) {
        b.route("GET", "connectivitycheck.gstatic.com/generate_204") { Backend.Answer(204, null) }
        b.route("GET", "valnevik.example/") { b.ok() }
        b.route("POST", "api/auth/jwt/token/") { call ->
            val id = call.body["username"] as? String
            if (id == null || applications[id] != call.body["password"]) b.error(401, "no_active_account", "Unknown application")
            else token(b, id)
        }
        b.route("POST", "api/auth/jwt/token/refresh/") { call ->
            tokens[call.body["refresh"] as? String]?.let { token(b, it) } ?: b.error(401, "token_not_valid", "Unknown refresh token")
        }
        b.route("GET", "api/stores/") { b.ok(stores.map(::json)) }
        b.route("GET", "api/store/{uuid}") { call ->
            stores.firstOrNull { it.uuid == call.path.split("/").last() }?.let { b.ok(json(it)) }
                ?: Backend.Answer(404, mapOf("error_code" to "no_stores_found"))
        }
        b.route("POST", "api/session/start/") { call ->
            val session = UUID.randomUUID().toString()
            sessions[session] = true
            sessionUsers[session] = users(call)
            b.ok(mapOf("session_id" to session, "store_id" to ""))
        }
        for (path in listOf("api/session/status/", "api/session/status/m5/", "api/session/verified-status/")) {
            b.route("POST", path) { call ->
                val session = call.body["session_id"] as? String
                if (session == null || sessions[session] != true) Backend.Answer(404, mapOf("error_code" to "session_not_found"))
                else status(b, call).also { sessionUsers[session] = users(call) }
            }
        }
        b.route("POST", "api/session/stop/") { call ->
            val session = call.body["session_id"] as? String ?: ""
            b.ok(mapOf("session_id" to session, "success" to (sessions.remove(session) != null)))
        }
    }

    private fun token(b: Backend, application: String): Backend.Answer {
        val refresh = UUID.randomUUID().toString()
        tokens[refresh] = application
        return b.ok(mapOf("access" to UUID.randomUUID().toString(), "refresh" to refresh, "beacon_vendor_api_key_sdk" to "stand-in-key"))
    }

    private fun status(b: Backend, call: Backend.Call): Backend.Answer {
        @Suppress("UNCHECKED_CAST")
        val eids = (call.body["readings"] as? List<Map<String, Any?>>).orEmpty().mapNotNull { it["eid"] as? String }
        val store = stores.firstOrNull { store -> eids.any { it in store.eids } }
        return b.ok(mapOf(
            "status" to if (store == null) "OUT" else "IN",
            "description" to (store?.name ?: ""),
            "resolved" to eids.filter { eid -> store?.eids?.contains(eid) == true },
            "timestamp" to System.currentTimeMillis(),
            "store_code" to store?.code,
        ))
    }

    private fun json(store: Store) = mapOf(
        "uuid" to store.uuid, "code" to store.code, "name" to store.name, "address" to store.address,
        "latitude" to store.latitude, "longitude" to store.longitude,
    )
}
