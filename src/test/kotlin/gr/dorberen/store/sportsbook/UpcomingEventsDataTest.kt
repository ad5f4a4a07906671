package gr.dorberen.store.sportsbook

import gr.dorberen.store.data.StandIn
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiResult
import unnamed.ApiServiceFactory2
import unnamed.BettingApi2
import unnamed.ContentApiNamedDataSourceImpl
import unnamed.ContentApiNamedRepoImpl
import unnamed.ContentApiService
import unnamed.CoroutineDispatchers
import unnamed.TimeRange
import unnamed.backendUrl

/**
 * The content service's events as the calendar, the next-24h coupon and the outrights ask for them
 * (ContentApiNamedRepoImpl.getEvents, the call their events use case makes), against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class UpcomingEventsDataTest {
    // the events use case's repository, called by BettingApi2's names as the use case calls it
    private val content: BettingApi2 = ContentApiNamedRepoImpl(
        ContentApiNamedDataSourceImpl(
            ApiServiceFactory2().create(ContentApiService::class.java, backendUrl("https://api.sportsbook.example/"), 20, 20, 20, StandIn.moshi, emptyList())
        ),
        CoroutineDispatchers(),
    )

    private fun ids(result: ApiResult<*>) =
        ((result as ApiResult.Success).value as gr.dorberen.network_service.model.events.EventsApiResponse).data?.events?.map { it.id }

    /** SBK8: a later day of the calendar holds that day's matches of the sport only. */
    @Test
    fun calendarDayHoldsThatDaysMatches() = runBlocking {
        val tomorrow = Instant.now().truncatedTo(ChronoUnit.DAYS).plus(1, ChronoUnit.DAYS)
        val day = content.getEvents(
            drilldownTagIds = listOf("1"), sortsIncluded = listOf("MTCH"), orderEventsBy = listOf("startTime"),
            startTimeFrom = tomorrow.toString(), startTimeTo = tomorrow.plus(1, ChronoUnit.DAYS).toString(),
        )
        // 1-1 started an hour ago, 1-2 starts within the hour (tomorrow too, after 23:00), 1-3 tomorrow at noon, 1-4 the day after
        val got = ids(day).orEmpty()
        assertTrue(got.toString(), "1-3" in got && "1-1" !in got && "1-4" !in got)
    }

    /** SBK9: the next 24 hours hold the matches starting within them, not those started or later. */
    @Test
    fun next24HoursHoldOnlyTheirEvents() = runBlocking {
        val next = content.getEvents(drilldownTagIds = listOf("2"), orderEventsBy = listOf("startTime"), startTimeRange = TimeRange.Next24hours.timeRange)
        val got = ids(next).orEmpty()
        // 2-1 started an hour ago, 2-2 starts within the hour, 2-4 the day after tomorrow
        assertTrue("2-2" in got && "2-1" !in got && "2-4" !in got)
    }

    /** SBK10: a sport's outrights are its outright (TNMT) events with their markets. */
    @Test
    fun outrightsOfASport() = runBlocking {
        val outrights = content.getEvents(drilldownTagIds = listOf("3"), sortsIncluded = listOf("TNMT"), includeMarkets = true)
        assertEquals(listOf("300"), ids(outrights))
        val market = ((outrights as ApiResult.Success).value.data!!.events!!.single().markets!!).single()
        assertEquals(listOf("Tennis team 1", "Tennis team 2", "Tennis team 3"), market.outcomes?.map { it?.name })
    }
}
