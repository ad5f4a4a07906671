package gr.dorberen.store.stub

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the app's backends on this machine: one small HTTP server (JDK httpserver).
 * The app's https://HOST/PATH answers here as http://127.0.0.1:PORT/HOST/PATH, because
 * [start] sets the system property `store.backend` that unnamed/BackendUrl.kt reads.
 * Only the endpoints the jobs call; everything is kept in memory and computed from the requests:
 * accounts, sessions, the OTP codes sent (tests read [otps]), balances.
 */
class Backend private constructor(private val server: HttpServer) {

    class Account(val msisdn: String, var password: String, var uuid: String, var email: String?) {
        val playerId = "P" + msisdn.takeLast(6)
        var loyalty = false
        var balance = 20.0
        var communication: List<Map<String, Any?>> = emptyList()
        /** The code sent to a new e-mail, until the player verifies it (MoreEndpoints). */
        var emailCode: String? = null
    }

    class Call(val method: String, val path: String, val query: Map<String, String>, val body: Map<String, Any?>, val cookies: Map<String, String>, val headers: Map<String, String> = emptyMap())

    class Answer(val code: Int, val json: Any?, val headers: Map<String, String> = emptyMap())

    val url: String get() = "http://127.0.0.1:${server.address.port}"
    val accounts = ConcurrentHashMap<String, Account>()
    val otps = ConcurrentHashMap<String, String>()
    val sessions = ConcurrentHashMap<String, String>()
    private val routes = ConcurrentHashMap<String, (Call) -> Answer>()

    /** HOST/PATHs that answer 503 (the backend down), for the error paths of the tests. */
    val down: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** How many requests each HOST/PATH has had: a test waits on a request that the app sends from a background thread. */
    val hits = ConcurrentHashMap<String, Int>()

    /** Adds or replaces the handler of METHOD HOST/PATH (path without leading slash). */
    fun route(method: String, path: String, handler: (Call) -> Answer) {
        routes["$method $path"] = handler
    }

    fun reset() {
        accounts.clear(); otps.clear(); sessions.clear(); down.clear()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trimStart('/')
        hits.merge(path, 1, Int::plus)
        val text = exchange.requestBody.readBytes().decodeToString()
        val body: Map<String, Any?> = when {
            text.isBlank() -> emptyMap()
            text.trimStart().startsWith("[") -> mapOf("items" to json.adapter(Any::class.java).fromJson(text))
            text.trimStart().startsWith("{") -> mapAdapter.fromJson(text) ?: emptyMap()
            else -> parse(text)
        }
        val cookies = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(";") }
            .mapNotNull { c -> c.trim().split("=", limit = 2).takeIf { it.size == 2 }?.let { it[0] to it[1] } }.toMap()
        val headers = exchange.requestHeaders.entries.associate { (k, v) -> k.uppercase() to v.first() }
        val call = Call(exchange.requestMethod, path, parse(exchange.requestURI.rawQuery.orEmpty()), body, cookies, headers)
        val handler = routes["${call.method} $path"]
            ?: routes.entries.firstOrNull { (key, _) -> matches(key, "${call.method} $path") }?.value
        val answer = if (path in down) error(503, "SERVICE_UNAVAILABLE", "Down") else handler?.invoke(call) ?: error(404, "NOT_FOUND", "No stand-in for ${call.method} /$path")
        val bytes = (if (answer.json == null) "" else json.adapter(Any::class.java).toJson(answer.json)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        answer.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(answer.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    /** A route key may hold {name} segments. */
    private fun matches(key: String, actual: String): Boolean {
        val k = key.split("/"); val a = actual.split("/")
        return k.size == a.size && k.indices.all { k[it] == a[it] || k[it].startsWith("{") }
    }

    /** A key given more than once (a list query, `sn=a&sn=b`) holds its values joined by commas. */
    private fun parse(form: String): Map<String, String> = form.split("&").filter { "=" in it }
        .map { p -> p.split("=", limit = 2).let { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it[1], "UTF-8") } }
        .groupBy({ it.first }, { it.second }).mapValues { it.value.joinToString(",") }

    fun ok(json: Any? = emptyMap<String, Any>(), headers: Map<String, String> = emptyMap()) = Answer(200, json, headers)

    /** The error body the app's ApiErrorResponse parses. */
    fun error(code: Int, errorId: String, description: String) =
        Answer(code, mapOf("status" to code, "description" to description, "errorId" to errorId))

    /** The account of the session cookie, if the call carries one. */
    fun account(call: Call): Account? = call.cookies["SESSION"]?.let { sessions[it] }?.let { accounts[it] }

    /** The answer for the session's account, or 401 without one. */
    fun signedIn(call: Call, answer: (Account) -> Answer): Answer =
        account(call)?.let(answer) ?: error(401, "UNAUTHORIZED", "Not signed in")

    companion object {
        val json: Moshi = Moshi.Builder().build()
        private val mapAdapter = json.adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        )

        /** The one stand-in of this JVM, started on a free port, with `store.backend` pointing at it. */
        val instance: Backend by lazy {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            Backend(server).also { backend ->
                server.createContext("/") { exchange ->
                    try {
                        backend.handle(exchange)
                    } catch (e: Exception) {
                        exchange.sendResponseHeaders(500, -1); exchange.close()
                    }
                }
                server.start()
                Endpoints.install(backend)
                LobbyEndpoints.install(backend)
                ValnevikEndpoints.install(backend)
                StoresEndpoints.install(backend)
                LoginEndpoints.install(backend)
                OnboardingEndpoints.install(backend)
                PushEndpoints.install(backend)
                WalletEndpoints.install(backend)
                InboxEndpoints.install(backend)
                LoyaltyEndpoints.install(backend)
                BetsEndpoints.install(backend)
                LobbyVmEndpoints.install(backend)
                MyBetsEndpoints.install(backend)
                DrawsEndpoints.install(backend)
                TipsterEndpoints.install(backend)
                SportsEndpoints.install(backend)
                SportsMyBetsEndpoints.install(backend)
                HomeEndpoints.install(backend)
                SportsPagesEndpoints.install(backend)
                PopularBetsEndpoints.install(backend)
                BetSlipEndpoints.install(backend)
                EventEndpoints.install(backend)
                FreeGameEndpoints.install(backend)
                FindSuccessEndpoints.install(backend)
                WalletLoginEndpoints.install(backend)
                OpenWagersEndpoints.install(backend)
                MoreEndpoints.install(backend)
                EurojackpotEndpoints.install(backend)
                OpapPlayEndpoints.install(backend)
                LeaderboardEndpoints.install(backend)
                SearchEndpoints.install(backend)
                FooterEndpoints.install(backend)
                LiveServEndpoints.install(backend)
                VirtualsEndpoints.install(backend)
                System.setProperty("store.backend", backend.url)
            }
        }

        /**
         * This one, with `store.backend` pointed at it again: each Robolectric sandbox (a test class with shadows
         * of its own) loads its own stand-in, and the setting is the JVM's.
         */
        fun start(): Backend = instance.also { System.setProperty("store.backend", it.url); LiveServEndpoints.point() }
    }
}
