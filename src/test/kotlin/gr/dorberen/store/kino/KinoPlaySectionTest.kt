package gr.dorberen.store.kino

import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.play.PlayViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The play section's container view model (PlayViewModel), built through the app's factory, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class KinoPlaySectionTest {

    /** KN2: with the statistics drawer closed nothing loads; the columns click opens it and takes Kino's column statistics (the cached ones first, none yet, then the stand-in's: one winning column a draw over its last 100 draws). */
    @Test
    fun theColumnsClickOpensTheDrawerWithTheColumnStatistics() {
        Backend.start()
        val vm = ViewModelProvider(Robolectric.buildActivity(AppActivity::class.java).setup().get())[PlayViewModel::class.java]
        vm.loadColumnStatistics()
        repeat(20) { Screen.idle(); Thread.sleep(25) }
        assertEquals(null, vm.columnResults.value)
        vm.onColumnsClicked()
        Screen.idleWhile(200, 25) { vm.columnResults.value.isNullOrEmpty() }
        assertEquals(true to ((1..10).toList() to 100), vm.drawerOpenLive.value to vm.columnResults.value!!.let { s -> s.map { it.column }.sorted() to s.sumOf { it.repeats } })
    }
}
