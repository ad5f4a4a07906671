package gr.dorberen.store.lobby

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.AppSettingsBroadcast
import unnamed.DeviceStatus
import unnamed.SplashSettings
import unnamed.StoreDataState
import unnamed.StoreStateHolder
import java.util.concurrent.TimeUnit

/** LB8: the in-store poll (graph's pollInStoreDialogFragment) waits for the store the device is in. */
@RunWith(RobolectricTestRunner::class)
class PollInStoreTest {
    private fun poll(status: DeviceStatus) = appGraph(R.id.pollInStoreDialogFragment).also { (activity, _) ->
        StoreStateHolder.setPendingStore(StoreDataState(status, "S001"))
        val settings = ((activity.application as StoreApplication).generatedComponent() as StoreComponent).get(AppSettingsBroadcast::class.java)
        runBlocking { settings.publish(SplashSettings(0, 0, 0, null, null, null, pollInStoreText = "https://poll.example/p1")) }
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
    }

    @Test
    fun inAStoreOpensThePoll() {
        val (_, nav) = poll(DeviceStatus.IN_STORE)
        assertEquals(R.id.dialog_web_view, nav.currentDestination?.id)
        assertEquals("https://poll.example/p1", nav.currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun awayFromStoresOffersRetry() {
        val (activity, nav) = poll(DeviceStatus.AWAY)
        assertEquals(R.id.pollInStoreDialogFragment, nav.currentDestination?.id)
        Screen.await(activity, "You are not in a store")
    }
}
