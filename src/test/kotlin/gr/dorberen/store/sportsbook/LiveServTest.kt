package gr.dorberen.store.sportsbook

import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LiveServEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ApiResult
import unnamed.BettingApi
import unnamed.EventMapper
import java.util.Locale

/**
 * SV11: the live socket. The events the screens show are subscribed through the app's EventMapper (as
 * its DI gives it to the outrights, price boosts, calendar... view models). A pushed price change on
 * the slip: BetSlipTest.
 */
@RunWith(RobolectricTestRunner::class)
class LiveServTest {
    private val backend = Backend.start()
    private val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent

    /** The socket subscribes the mapped events; once the screen lets its events go, the socket drops the subscription. */
    @Test
    fun theMappedEventsSubscribedAndLetGo() {
        runBlocking { subscribeAndLetGo() }
    }

    private suspend fun subscribeAndLetGo() {
        val api = component.get(BettingApi::class.java)
        val football = (api.getSports() as ApiResult.Success).value.first()
        val events = (api.getSportDetails(sportId = football.id, lang = "en") as ApiResult.Success).value.events
        val earlier = LiveServEndpoints.clients.toList()
        val mapper = component.get(EventMapper::class.java)
        val subscribed = mapper.mapToUiAndSubscribe(events)

        // the app's socket subscribes the event with the live service
        val socket = Screen.awaitValue { LiveServEndpoints.clients.firstOrNull { it !in earlier && "100" in it.events } }
        assertEquals(setOf("100"), socket.events)

        mapper.unsubscribeEvents(subscribed)
        Screen.awaitValue { socket.takeIf { "100" !in it.events } }
    }

    /** Under a locale with its own digits (Arabic), the subscription still goes out in ASCII digits. */
    @Test
    fun theSubscriptionIsWrittenInAsciiDigitsUnderAnArabicLocale() {
        runBlocking {
            val api = component.get(BettingApi::class.java)
            val football = (api.getSports() as ApiResult.Success).value.first()
            val events = (api.getSportDetails(sportId = football.id, lang = "en") as ApiResult.Success).value.events
            val earlier = LiveServEndpoints.clients.toList()
            val locale = Locale.getDefault()
            Locale.setDefault(Locale.forLanguageTag("ar-EG"))
            try {
                component.get(EventMapper::class.java).mapToUiAndSubscribe(events)
                val socket = Screen.awaitValue { LiveServEndpoints.clients.firstOrNull { it !in earlier && "100" in it.events } }
                assertEquals(listOf<String>(), socket.requests.filter { r -> (r.startsWith("S") || r.startsWith("U")) && r.any { it.code > 127 } })
            } finally {
                Locale.setDefault(locale)
            }
        }
    }
}
