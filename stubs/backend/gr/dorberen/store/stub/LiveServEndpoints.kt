package gr.dorberen.store.stub

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The sportsbook's LiveServ push service (the app's live socket: LiveServiceSocket over
 * LiveServConfiguration.liveServApi, which the setting `store.liveserv` points here): OkHttp's
 * MockWebServer upgrading each connection to a WebSocket, on a port of its own, since the stand-in's HTTP
 * server can't upgrade a connection. It keeps each socket's subscriptions, as the app's requests
 * (SubscriptionCodeBuilder: "S" or "U", the count, then each channel's six letters and the event id in
 * ten digits) add and drop them, and pushes changes as JSON messages (LiveServResponseMapper's shape)
 * to the sockets subscribed to the event they concern. Its cash-out stream: the bet service's data-stream
 * subscription (v1/data-streams/subscription/CASHOUT) gives the player of the call's access token a
 * cash-out channel, with a token for the socket's greeting ("C02P0076" and the token); a socket that
 * subscribes the channel ("S0001" and the channel; "U0001" lets it go) gets that player's bets' new
 * cash-out offers (MCASH_OUT, the bet named by its number).
 */
object LiveServEndpoints {
    /** One app socket: the requests it sent and the events it is subscribed to. */
    class Client(private val socket: WebSocket) {
        val requests: MutableList<String> = CopyOnWriteArrayList()
        val events: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
        val cashoutChannels: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

        fun send(text: String) = socket.send(text)

        fun close() = socket.close(1000, null)
    }

    val clients: MutableList<Client> = CopyOnWriteArrayList()
    private val messageIds = AtomicLong(1)
    private var server: MockWebServer? = null

    val url: String get() = server!!.url("/").toString()

    fun install(backend: Backend) {
        backend.route("POST", "api.sportsbook.example/v1/data-streams/subscription/CASHOUT") { call ->
            SportsEndpoints.player(backend, call) { msisdn ->
                val channel = playerChannels.computeIfAbsent(msisdn) { "${playerChannels.size + 1}" }
                val token = java.util.UUID.randomUUID().toString()
                val expiry = java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()
                backend.ok(mapOf("data" to mapOf("streams" to listOf(mapOf(
                    "provider" to "LIVESERV", "expirationDate" to expiry, "value" to mapOf("channel" to channel, "token" to token),
                )))))
            }
        }
        val listening = MockWebServer()
        listening.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                private var client: Client? = null
                override fun onOpen(webSocket: WebSocket, response: Response) { client = Client(webSocket).also { clients.add(it) } }
                override fun onMessage(webSocket: WebSocket, text: String) { client?.let { request(it, text) } }
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { clients.remove(client); webSocket.close(code, null) }
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { clients.remove(client) }
            })
        }
        listening.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        server = listening
        point()
    }

    /** Points the app's live socket here (`store.liveserv`, read by LiveServConfigProvider). */
    fun point() {
        server?.let { System.setProperty("store.liveserv", url) }
    }

    /** Whether an app socket is subscribed to the event. */
    fun subscribed(eventId: String): Boolean = clients.any { eventId in it.events }

    /**
     * An outcome's new price (PRICE: the live service's price change, its payout for a unit stake at
     * the new odds), pushed to the sockets subscribed to its event; the count of sockets it reached. The offer
     * ([SportsEndpoints.upcoming], which the bet service prices from) holds the new price from then on.
     */
    fun pushPrice(eventId: String, marketId: String, outcomeId: String, decimal: String): Int =
        prices.put(outcomeId, decimal.toDouble()).let { push(eventId, "PRICE", mapOf(
            "marketId" to marketId.toInt(), "outcomeId" to outcomeId.toInt(),
            "potentialPayout" to listOf(mapOf("type" to "LP", "winPlaceOverrideRef" to "WIN_BASE", "value" to decimal)),
        )) }

    /** The outcomes' prices the live service changed, by outcome id. */
    val prices: MutableMap<String, Double> = java.util.concurrent.ConcurrentHashMap()

    /** Each player's cash-out channel, by msisdn. */
    private val playerChannels: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    /** The open bets' cash-out offers the live service changed, by bet id, and the bets whose cash-out it suspended ([SportsMyBetsEndpoints.offer] answers them). */
    val cashouts: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    val suspendedCashouts: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /**
     * An open bet's new cash-out offer (MCASH_OUT), or none: its cash-out suspended; pushed to the sockets
     * that subscribed its player's cash-out channel; the count of sockets it reached. The bet service's
     * cash-out then takes the new offer, or refuses while it is suspended; a bet whose auto cash-out rule the offer
     * reaches is cashed out at it.
     */
    fun pushCashout(betId: String, amount: String?): Int {
        val msisdn = SportsEndpoints.bets.entries.firstOrNull { (_, held) -> held.any { it["id"] == betId } }?.key ?: return 0
        if (amount == null) suspendedCashouts += betId else {
            suspendedCashouts -= betId
            cashouts[betId] = amount
            SportsMyBetsEndpoints.applyRule(msisdn, betId, amount)
        }
        val channel = playerChannels[msisdn] ?: return 0
        val targets = clients.filter { channel in it.cashoutChannels }
        val message = Backend.json.adapter(Any::class.java).toJson(mapOf(
            "type" to "MCASH_OUT", "id" to messageIds.getAndIncrement().toString(), "channel" to mapOf("id" to "BETCSH$channel"),
            "payload" to mapOf(
                "betId" to betId.removePrefix("O-"), "amount" to amount, "cashoutAvailable" to (amount != null),
                "partialCashoutAvailable" to (amount != null), "lines" to 1,
            ),
        ))
        targets.forEach { it.send(message) }
        return targets.size
    }

    private fun push(eventId: String, type: String, payload: Map<String, Any?>): Int {
        val targets = clients.filter { eventId in it.events }
        val message = Backend.json.adapter(Any::class.java).toJson(mapOf(
            "type" to type, "id" to messageIds.getAndIncrement().toString(), "channel" to mapOf("id" to "SEVENT${eventId.padStart(10, '0')}"),
            "payload" to payload,
        ))
        targets.forEach { it.send(message) }
        return targets.size
    }

    /** A subscription request adds ("S") or drops ("U") its events, or its cash-out channel; pings and the greeting change nothing. */
    private fun request(client: Client, text: String) {
        client.requests.add(text)
        when {
            text.startsWith("S0001") -> client.cashoutChannels += text.removePrefix("S0001")
            text.startsWith("U0001") -> client.cashoutChannels -= text.removePrefix("U0001")
        }
        val count = text.drop(1).take(2).toIntOrNull() ?: return
        val ids = (0 until count).mapNotNull { i -> text.drop(3 + 16 * i).take(16).takeIf { it.length == 16 }?.drop(6)?.toLongOrNull()?.toString() }
        when (text.first()) {
            'S' -> client.events.addAll(ids)
            'U' -> client.events.removeAll(ids.toSet())
        }
    }
}
