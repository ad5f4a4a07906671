package gr.dorberen.store.kino

import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.play.selections.KinoSelectionsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.GameCell
import unnamed.formatAmountWithEuro

@RunWith(RobolectricTestRunner::class)
class KinoPlayTest {

    /** KN3: picked numbers and KINO Bonus build the bet and its cost; clearing goes back to an empty coupon. */
    @Test
    fun pickingNumbersBuildsTheBet() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[KinoSelectionsViewModel::class.java]
        listOf(27, 3, 14).forEach { vm.onNumberSelected(GameCell(it, "$it", isSelected = true)) }
        vm.onBonusToggled()
        assertEquals(listOf(3, 14, 27), vm.bet.numbers)
        assertEquals(true to 1.0.formatAmountWithEuro(), vm.getBetCostState().value)
        vm.clearBet()
        assertEquals(false to 0.0.formatAmountWithEuro(), vm.getBetCostState().value)
    }
}
