package gr.dorberen.store.shell

import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.RunningTimer
import unnamed.UserBalanceBroadcast

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    /** SH4: the activity's dashboard model shows the app's balance and a draw's timer, highlighted in its last ten seconds. */
    @Test
    fun dashboardShowsBalanceAndDrawTimer() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[DashboardGeneralViewModel::class.java]
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        component.get(UserBalanceBroadcast::class.java).setBalance(1234.5)
        Screen.idle()
        assertEquals("€1.234,50", vm.getBalanceText().value)

        vm.onPowerspinTimerTick(RunningTimer("00", 0, "00", 0, "09", 9, "21:00", true))
        assertEquals("1110" to "00:09", vm.getPowerspinTimerMessage().value)
        assertEquals(0.75f, vm.getPowerspinWinningsState().value.highlight.alpha.value)
        vm.onPowerspinTimerTick(RunningTimer("00", 0, "00", 0, "11", 11, "21:00", true))
        assertEquals(0.45f, vm.getPowerspinWinningsState().value.highlight.alpha.value)
    }
}
