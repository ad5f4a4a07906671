/*
 * Shows a full-height bottom-sheet betting screen in Compose and reports the user's choice back to
 * whoever opened it. Navigation arguments seed the screen's view model in onViewCreated, then the
 * content is composed and four LiveData streams are observed. Placing and editing a bet both send
 * a result under the caller's request key and close the sheet, while cancelling closes it without
 * a result. Navigation events from the view model are forwarded to the nav controller. The
 * measured height of the compose view is passed to the screen, so composition waits for layout
 * when needed.
 */
package gr.dorberen.store.ui.bottomsheet.bet

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.DashboardGeneralViewModel
import unnamed.ComposeBottomSheetFragment
import unnamed.PlaceBetDialogFragmentArgs
import unnamed.StoreTheme
import gr.dorberen.store.R
import unnamed.navigateToIdSafely
import unnamed.PlaceBetScreen

class PlaceBetDialogFragment : ComposeBottomSheetFragment() {

    private val viewModel: PlaceBetViewModel by viewModels()
    /**
     * Scoped to the activity, so the screen shares this instance with other fragments of the same
     * activity.
     */
    private val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()
    private val args: PlaceBetDialogFragmentArgs by navArgs()

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun getHeightRatio(): Float? = 1f

    override fun usesDefaultBehavior(): Boolean = false

    /**
     * The Unit parameter only lets this overload serve as a LiveData observer; it ends in the
     * fragment's own no-argument dismiss.
     */
    private fun dismiss(resultCancel: Unit) {
        this.dismiss()
    }

    /**
     * A false result flag tells the listener on the request key that the user chose to edit rather
     * than place the bet.
     */
    private fun editBet(sendEditBetResult: Unit) {
        val editBetKey = args.requestKey
        val editBetResult = bundleOf("BUNDLE_PLACE_BET_RESULT" to false)
        setFragmentResult(editBetKey, editBetResult)
        dismiss()
    }

    private fun placeBet(placeBetOptions: PlaceBetOptions) {
        val placeBetKey = args.requestKey
        // A true flag marks a placed bet, and the chosen options travel with it for the listener
        // to read.
        val placeBetResult = bundleOf(
            "BUNDLE_PLACE_BET_RESULT" to true,
            "BUNDLE_PLACE_BET_LOYALTY_VOUCHER" to placeBetOptions
        )
        setFragmentResult(placeBetKey, placeBetResult)
        dismiss()
    }

    /**
     * The triple holds the destination id, then its optional arguments, then the navigation
     * options.
     */
    private fun navigateIdUI(navIdData: Triple<Int, Bundle?, NavOptions>) {
        findNavController().navigateToIdSafely(
            navIdData.first,
            navIdData.second,
            navIdData.third
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are handed to the view model before composition and observation start, so the
        // screen never reads an uninitialised model.
        viewModel.init(args.cost, args.textRes, args.game, args.requestKey, args.salesEnabled)

        setupViews()

        observeViewModel()
    }

    private fun observeViewModel() {
        // The explicit Unit type selects the one-parameter dismiss overload, because a plain
        // reference would be ambiguous with the fragment's own dismiss.
        viewModel.dismiss.observe(viewLifecycleOwner, Observer<Unit>(::dismiss))
        viewModel.placeBetOptions.observe(viewLifecycleOwner, Observer(::placeBet))
        viewModel.editBet.observe(viewLifecycleOwner, Observer(::editBet))
        viewModel.navigation.observe(viewLifecycleOwner, Observer(::navigateIdUI))
    }

    private fun setupViews() {
        val composeView = getComposeViewOrNull()
        // Without a compose view nothing is drawn, but the observers below are still registered.
        if (composeView == null) return

        // The sheet content needs the view's measured height, so wait for layout if necessary.
        if (composeView.isLaidOut && !composeView.isLayoutRequested) {
            getComposeViewOrNull()?.setContent {
                StoreTheme {
                    val fixedHeight = composeView.height
                    PlaceBetScreen(
                        viewModel, fixedHeight, dashboardGeneralViewModel = dashboardViewModel
                    )
                }
            }
        } else {
            composeView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first means content is set only once, not again on
                    // every later layout change.
                    v.removeOnLayoutChangeListener(this)
                    getComposeViewOrNull()?.setContent {
                        StoreTheme {
                            // The height is read here because the view has now been laid out and
                            // its size is known.
                            val fixedHeight = v.height
                            PlaceBetScreen(
                                viewModel,
                                fixedHeight,
                                dashboardGeneralViewModel = dashboardViewModel
                            )
                        }
                    }
                }
            })
        }
    }

    companion object
}
