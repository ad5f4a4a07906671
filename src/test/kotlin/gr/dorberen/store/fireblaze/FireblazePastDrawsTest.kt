package gr.dorberen.store.fireblaze

import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.Screen
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.fireblaze.draw.viewmodel.FireblazePastDrawsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Fireblaze's past draws (FireblazePastDrawsViewModel) through the app's factory, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FireblazePastDrawsTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    /** FB6: Fireblaze's draws come from the stand-in; a picked draw raises the Compose graph's navigation signal (not the fragment graph's results action) and its details follow it. */
    @Test
    fun aPickedDrawOpensItsDetails() {
        val viewModel = ViewModelProvider(activity)[FireblazePastDrawsViewModel::class.java]
        viewModel.setGameId(OpapGame.FIREBLAZE.gameId)
        val draw = Screen.awaitValue { viewModel.drawsList.value?.firstOrNull() }
        viewModel.onDrawClicked(draw)
        assertNull(viewModel.navigationEvents.value)
        assertEquals(Unit, viewModel.navigation.value)
        viewModel.refreshDrawDetails()
        assertEquals(draw.drawId, viewModel.drawDetailsState.value!!.drawId)
    }
}
