package gr.dorberen.store.sportsbook

import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ApiResult
import unnamed.BettingApi2

/**
 * The sportsbook's events repository (BettingApi2) as the app's graph builds it (NetworkModule5's
 * content client with its header interceptor), against the stand-in's content service.
 */
@RunWith(RobolectricTestRunner::class)
class SportsbookEventsTest {
    private val content = ((RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent)
        .get(BettingApi2::class.java)

    private fun ids(result: ApiResult<*>) =
        ((result as ApiResult.Success).value as gr.dorberen.network_service.model.events.EventsApiResponse).data?.events?.map { it.id }

    /** SBK2: the home's top live are the events live now (its price boosts: BettingApiTest; a start-time range: UpcomingEventsDataTest). */
    @Test
    fun liveEvents() = runBlocking {
        assertEquals(listOf("1-1", "2-1", "3-1"), ids(content.getEvents(liveNow = true)))
    }
}
