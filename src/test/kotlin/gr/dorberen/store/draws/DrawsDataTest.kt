package gr.dorberen.store.draws

import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.stub.DrawsEndpoints
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.converter.moshi.MoshiConverterFactory
import unnamed.DrawRepository
import unnamed.DrawsByDateRangeUseCase
import unnamed.GetActiveDrawUseCase
import unnamed.GetKinoStatisticsUseCase
import unnamed.KinoDrawModel

/** The draws and statistics of the games (DrawRepository over DrawsApi, NumericsRepository over StatisticsApi), built by the app's component against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DrawsDataTest {
    private val backend = StandIn.backend
    private val retrofit = StandIn.retrofit()
    private val local = listOf(MoshiConverterFactory.create(StandIn.moshi), retrofit.callFactory() as OkHttpClient)
    private val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
    private inline fun <reified T : Any> get(): T = component.get(T::class.java, local)

    /** 2026-01-02 00:02 UTC: Kino's draw 288 (00:00) has results, 289 (00:05) is the active one. */
    private val now = 1767312120000L

    @After
    fun restore() {
        DrawsEndpoints.clock = System::currentTimeMillis
        backend.down.clear()
    }

    /** LB1: the lobby's active draw of a game and its last draw with results; the service down is an error, the lobby's use case gives no draw. */
    @Test
    fun lobbyGetsTheActiveAndLastDraw() = runBlocking {
        DrawsEndpoints.clock = { now }
        val repository = get<DrawRepository>()

        assertEquals(289L, get<GetActiveDrawUseCase>().getActiveDraw("1100")!!.drawId)
        val last = repository.getLatestDraw("1100") as KinoDrawModel
        assertEquals(288L to 20, last.drawId to last.winningNumbers.size)

        backend.down += "numerics.example/games/v1.0/1100/draws/last-active"
        assertEquals("SERVICE_UNAVAILABLE", StandIn.failure { repository.getNextDraw("1100") })
        assertNull(get<GetActiveDrawUseCase>().getActiveDraw("1100"))
    }

    /** DR2: a day's past draws come a page at a time, newest first, till an empty page. */
    @Test
    fun pastDrawsOfADayComeInPages() = runBlocking {
        DrawsEndpoints.clock = { now }
        val byDate = get<DrawsByDateRangeUseCase>()

        assertEquals(listOf(288L), byDate.fetchDraws("1100", "2026-01-02", "2026-01-02", limit = 100, pageNo = 0).map { it.drawId })
        assertEquals((277L downTo 268L).toList(), byDate.fetchDraws("1100", "2026-01-01", "2026-01-01", limit = 10, pageNo = 1).map { it.drawId })
        assertEquals(emptyList<Long>(), byDate.fetchDraws("1100", "2026-01-02", "2026-01-02", limit = 100, pageNo = 1).map { it.drawId })
    }

    /** KN2: Kino's number statistics, the cached ones first, then the service's; the service down leaves the cached ones. */
    @Test
    fun kinoStatisticsComeFromTheCacheThenTheService() = runBlocking {
        DrawsEndpoints.clock = { now }
        val statistics = get<GetKinoStatisticsUseCase>()
        val drawn = get<DrawRepository>().getLatestDraw("1100")!!.winningNumbers.map { it.value!!.toInt() }

        val fresh = statistics().toList()
        assertEquals(listOf(0, 80), fresh.map { it.size })
        assertEquals(listOf(0L), fresh.last().filter { it.sign in drawn }.map { it.delays }.distinct())

        backend.down += "numerics.example/games/v1.0/custom-statistics/kinoStats"
        assertEquals(listOf(fresh.last()), statistics().toList())
    }
}
