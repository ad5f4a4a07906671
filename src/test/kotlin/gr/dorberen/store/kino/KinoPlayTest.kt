/*
 * Robolectric tests that drive three Kino view models directly, with no taps on views. Each test
 * builds AppActivity and takes a view model from its ViewModelProvider. It then feeds the view
 * model selection events and checks both the bet it builds and the pair held by getBetCostState.
 * The tests expect picked numbers and columns to come back sorted, a second tap on the same parity
 * to remove the side bet, and clearing to reset the cost pair.
 */
package gr.dorberen.store.kino

import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.domain.bets.entity.KinoParityType
import gr.dorberen.store.ui.play.columns.KinoColumnsViewModel
import gr.dorberen.store.ui.play.parity.KinoParityViewModel
import gr.dorberen.store.ui.play.selections.KinoSelectionsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.EvenParity
import unnamed.GameCell
import unnamed.KinoColumn
import unnamed.ViewMode2
import unnamed.formatAmountWithEuro

@RunWith(RobolectricTestRunner::class)
class KinoPlayTest {

    /** KN3: picked numbers and KINO Bonus build the bet and its cost; clearing goes back to an empty coupon. */
    @Test
    fun pickingNumbersBuildsTheBet() {
        // setup() runs the activity through create, start and resume, so the provider below hands
        // out view models scoped to a live activity.
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[KinoSelectionsViewModel::class.java]
        // Numbers are picked as 27, 3, 14, and the assertion expects 3, 14, 27, so bet.numbers is
        // kept in ascending order whatever the pick order.
        listOf(27, 3, 14).forEach { vm.onNumberSelected(GameCell(it, "$it", isSelected = true)) }
        vm.onBonusToggled()
        assertEquals(listOf(3, 14, 27), vm.bet.numbers)
        // The expected value is a pair of a boolean and the cost formatted by
        // formatAmountWithEuro: here true and 1.0 with three numbers and the bonus on.
        assertEquals(true to 1.0.formatAmountWithEuro(), vm.getBetCostState().value)
        vm.clearBet()
        // After clearBet the pair falls back to false and a zero cost.
        assertEquals(false to 0.0.formatAmountWithEuro(), vm.getBetCostState().value)
    }

    /** KN4: a parity tapped is the side bet; tapped again, it is dropped. */
    @Test
    fun tappingAParityBuildsTheSideBet() {
        val vm = ViewModelProvider(Robolectric.buildActivity(AppActivity::class.java).setup().get())[KinoParityViewModel::class.java]
        // The first tap on EvenParity sets EVENS at a cost of 0.5; the identical second tap below
        // sets bet.parity back to null.
        vm.onParityClicked(EvenParity(), ViewMode2.REGULAR)
        assertEquals(KinoParityType.EVENS to (true to 0.5.formatAmountWithEuro()), vm.bet.parity to vm.getBetCostState().value)
        vm.onParityClicked(EvenParity(), ViewMode2.REGULAR)
        assertEquals(null, vm.bet.parity)
    }

    /** KN5: two columns picked cost a column each. */
    @Test
    fun pickingColumnsBuildsTheSideBet() {
        val vm = ViewModelProvider(Robolectric.buildActivity(AppActivity::class.java).setup().get())[KinoColumnsViewModel::class.java]
        // Columns picked as 7 then 2 come back as 2, 7, and two columns cost 1.0 in the asserted
        // pair.
        listOf(7, 2).forEach { vm.onColumnSelected(KinoColumn(it, 0)) }
        assertEquals(listOf(2, 7) to (true to 1.0.formatAmountWithEuro()), vm.bet.columns to vm.getBetCostState().value)
    }
}
