package gr.dorberen.store.sportsbook

import org.robolectric.RuntimeEnvironment
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.SportsEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiResult2
import unnamed.EventBus

/** SBK7's follow push: the app's EventBus (as its DI gives it) on the sportsbook's follow service. */
@RunWith(RobolectricTestRunner::class)
class EventFollowTest {
    private val backend = Backend.start()
    private val bus = ((RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent).get(EventBus::class.java)

    /** A device follows an event: the stand-in records it for that device; unfollowing removes it; an event it doesn't offer is refused. */
    @Test
    fun aDeviceFollowsAndUnfollowsAnEvent() = runBlocking {
        assertTrue((bus.subscribe("1-1", "device-sbk7", "app-token") as ApiResult2.Success).data.success)
        assertEquals(setOf("1-1"), SportsEndpoints.follows["device-sbk7"])
        assertTrue((bus.checkEventAvailability("app-token", listOf("1-1")) as ApiResult2.Success).data.getSuccess())

        assertTrue((bus.unsubscribe("1-1", "device-sbk7", "app-token") as ApiResult2.Success).data.success)
        assertEquals(emptySet<String>(), SportsEndpoints.follows["device-sbk7"])
        assertFalse((bus.subscribe("no-such-event", "device-sbk7", "app-token") as ApiResult2.Success).data.success)
    }
}
