package gr.dorberen.store.eurojackpot

import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.eurojackpot.fragment.EurojackpotLobbyFragmentViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.JackpotBannerState
import unnamed.formatMillis

/** The Eurojackpot lobby against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EurojackpotLobbyTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    /**
     * EJ1: the lobby fragment's view model, through the app's factory, puts up the jackpot banner
     * from the stand-in's last and active Eurojackpot draws: the last draw has its results, so the
     * banner counts down to the next one (the stand-in's Eurojackpot draws daily at midnight UTC).
     */
    @Test
    fun theBannerCountsDownToTheActiveDraw() {
        val viewModel = ViewModelProvider(activity)[EurojackpotLobbyFragmentViewModel::class.java]
        viewModel.refreshDrawStatus()
        val banner = Screen.awaitValue { viewModel.state.value.bannerState.value } as JackpotBannerState.Timer
        val day = 24 * 60 * 60_000L
        assertEquals(((System.currentTimeMillis() / day + 1) * day).toDouble(), (System.currentTimeMillis() + banner.remainingTime + day / 5).toDouble(), 60_000.0)
        assertEquals(((System.currentTimeMillis() / day + 1) * day).formatMillis("EEEE HH:mm"), banner.nextDraw)
    }
}
