package gr.dorberen.store.stores

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bottomsheet.gameselection.GameSelectionDialogFragment
import gr.dorberen.store.ui.scannedtickets.ScannedTicketsFragment
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.SaveScannedTicketUseCase
import unnamed.formatMillis

/**
 * The history of the scanned tickets (ScannedTicketsFragment) with its game and date filters, and the
 * game picker its game filter opens. Nothing in the app routes to the history: it opens here as its
 * host would, in AppActivity's NavHostFragment, with the picker at the destination its game filter
 * goes to (defaultDestination).
 */
@RunWith(RobolectricTestRunner::class)
class ScannedTicketsTest {
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    private fun openHistory() {
        val nav = host.navController
        val provider = nav.navigatorProvider
        val history = View.generateViewId()
        nav.graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = View.generateViewId()
            addDestination(FragmentNavigator.Destination(provider.getNavigator(FragmentNavigator::class.java)).apply {
                id = history
                setClassName(ScannedTicketsFragment::class.java.name)
            })
            addDestination(DialogFragmentNavigator.Destination(provider.getNavigator(DialogFragmentNavigator::class.java)).apply {
                id = R.id.defaultDestination
                setClassName(GameSelectionDialogFragment::class.java.name)
            })
            setStartDestination(history)
        }
        Screen.idle()
    }

    private fun composeViews(view: View): Sequence<ComposeView> = sequence {
        if (view is ComposeView) yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(composeViews(view.getChildAt(i)))
    }

    /** The picker's games (image items), after its close icon: the first one of [TicketUiGame] (Kino) is tapped. */
    private fun pickFirstGame() {
        val picker = Screen.awaitValue { host.childFragmentManager.fragments.filterIsInstance<GameSelectionDialogFragment>().firstOrNull()?.dialog?.window?.decorView }
        Screen.idleWhile(40, 25) { true }
        val root = composeViews(picker).single().getChildAt(0) as ViewRootForTest
        fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::nodes)
        val clickable = nodes(root.semanticsOwner.unmergedRootSemanticsNode).filter { SemanticsActions.OnClick in it.config }.toList()
        assertTrue("the close icon and the games: ${clickable.size}", clickable.size > 2)
        clickable[1].config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idleWhile(40, 25) { host.childFragmentManager.fragments.any { it is GameSelectionDialogFragment } }
    }

    /**
     * TK3/TK4: the saved tickets show, newest first; the game filter's picker gives Kino (its first game), which
     * keeps the Kino ticket and takes the Joker one away; the date filter set to the Joker ticket's day then
     * leaves none.
     */
    @Test
    fun theHistoryFiltersByGameAndDate() {
        val now = System.currentTimeMillis()
        val earlier = now - 3 * 86_400_000L
        runBlocking {
            component.get(SaveScannedTicketUseCase::class.java)("T-260002", TicketGame.TZOKER, TicketStatus.LOST, 100.0, earlier)
            component.get(SaveScannedTicketUseCase::class.java)("K-260001", TicketGame.KINO, TicketStatus.WON, 200.0, now)
        }
        openHistory()
        Screen.awaitLaidOut(activity, "Joker")
        val shown = Screen.texts(activity)
        assertEquals(listOf("All games", "Any date", "Kino", now.formatMillis(), "Joker", earlier.formatMillis()),
            shown.filter { it in setOf("All games", "Any date", "Kino", "Joker", now.formatMillis(), earlier.formatMillis()) })

        Screen.click(activity, "All games")
        pickFirstGame()
        Screen.idleWhile(100, 20) { "All games" in Screen.texts(activity) }
        Screen.awaitLaidOut(activity, now.formatMillis())
        // the filter names the game, and only the ticket of that game stays
        assertEquals(listOf("Kino", "Kino"), Screen.texts(activity).filter { it == "Kino" })
        assertFalse("Joker" in Screen.texts(activity))

        Screen.click(activity, "Any date")
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { timeInMillis = earlier }
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.awaitLaidOut(activity, "Nothing to show yet")
        assertEquals(listOf(earlier.formatMillis()), Screen.texts(activity).filter { it == now.formatMillis() || it == earlier.formatMillis() })
    }
}
