/*
 * Hosts a Compose sportsbook screen inside a fragment and turns view-model events into navigation.
 * onCreate registers fragment-result listeners for a wallet dialog dismissal and for a scanned
 * barcode, and sends system back to the view model's close handler. onViewCreated sets the Compose
 * content, subscribes to the view model's LiveData streams, then calls initSportsbook with the
 * navigation arguments. The activity-scoped dashboard view model feeds store data into the
 * fragment-scoped one. Each LiveData stream maps to one navigation helper, and two of those
 * helpers remove this screen from the back stack.
 */
package gr.dorberen.store.ui.openbet

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import gr.dorberen.sportsbook.domain.configuration.entities.SportsbookConfiguration
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.openbet.model.VirtualsDeeplinkType
import unnamed.BaseFragment
import unnamed.ColorPalette
import unnamed.FragmentOpenBetBinding
import unnamed.OpenBetFragmentArgs
import unnamed.R
import unnamed.RetailScreen
import unnamed.ThemeMode
import unnamed.navigateToAction
import unnamed.navigateToIdSafely
import unnamed.navigateToUri

class OpenBetFragment : BaseFragment<FragmentOpenBetBinding>() {

    private val navArgs: OpenBetFragmentArgs by navArgs()

    /**
     * Scoped to this fragment, so its state is cleared with this fragment's ViewModelStore rather
     * than the activity's.
     */
    private val viewModel: OpenBetViewModel by viewModels()

    /**
     * Shared at activity scope, so its store is the instance other fragments of the activity also
     * see; observeViewModel forwards each emission into viewModel.
     */
    private val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()

    override fun createBinding(): FragmentOpenBetBinding {
        return FragmentOpenBetBinding.inflate(layoutInflater)
    }

    val shouldShowToolbar: Boolean
        get() = true

    override val statusBarColor: Int? get() {
        return ColorPalette.statusBarBackground
    }

    fun toolbarColor(): Int? {
        return ColorPalette.toolbarBackground
    }

    override val statusBarType: ThemeMode get() {
        return ThemeMode.LIGHT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the wallet dialog reports dismissal, the system bars are reapplied with a dark
        // status bar in the toolbar colour; the result bundle's contents are ignored.
        setFragmentResultListener(ON_BASE_WALLET_DIALOG_DISMISSED) { _, _ ->
            this.applySystemUi(
                statusBarType = ThemeMode.DARK,
                statusBarColor = ColorPalette.toolbarBackground,
                isFullscreen = false,
                drawBehindSystemUI = false,
                isImmersiveSystemUI = false
            )
        }

        // The barcode is read under OPEN_BET_RESULT_KEY; getString yields null when the key is
        // absent, and that null is passed on to updateBarcode as is.
        setFragmentResultListener(OPEN_BET_BARCODE_REQUEST_KEY) { _, bundle ->
            viewModel.updateBarcode(
                bundle.getString(OPEN_BET_RESULT_KEY)
            )
        }

        // Intercept system back button/gesture
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The callback is enabled from the start and tied to this fragment's lifecycle, so
                // it intercepts back only while the fragment is started and is removed on destroy;
                // leaving the screen then depends on the view model emitting closeLive.
                override fun handleOnBackPressed() {
                    // Back is handled like the close button
                    viewModel.handleCloseClicked()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()
        // Runs after setupViews and observeViewModel so the observers already exist; all five
        // arguments come straight from the Safe Args navArgs.
        viewModel.initSportsbook(
            virtualsType = navArgs.virtualsType,
            gameId = navArgs.gameId,
            tournamentId = navArgs.tournamentId,
            prescribeBarcode = navArgs.barcode,
            virtualsPath = navArgs.path
        )
    }

    private fun observeViewModel() {

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and avoids
        // duplicate observers when the view is recreated from the back stack.
        viewModel.closeLive.observe(viewLifecycleOwner, ::navigateUp)

        viewModel.betDetailsLive.observe(viewLifecycleOwner, ::navigateUI)

        viewModel.tipsterLive.observe(viewLifecycleOwner, ::navigateWithDirections)


        viewModel.missionsLive.observe(viewLifecycleOwner, ::showDialog)

        viewModel.messageLive.observe(viewLifecycleOwner, ::navigateWithDeeplink)


        dashboardViewModel.getStore().observe(viewLifecycleOwner) { store ->
            viewModel.updateBeaconData(store)
        }
    }

    private fun setupViews() {
        binding.composeView.setContent {
            // Requires sportsbookConfigLive to already hold a SportsbookConfiguration when this
            // content is composed, because a null value cannot pass the cast. The configuration is
            // observed, so a refreshed balance (after a placement, a cash-out) reaches the header;
            // the other LiveData values are read once per composition.
            val sportsbookConfig = viewModel.sportsbookConfigLive.observeAsState(viewModel.sportsbookConfigLive.value).value as SportsbookConfiguration

            // reqCode and lang both receive sportsbookConfig.language. The callbacks are bound
            // view-model method references, so screen events go straight to viewModel, which
            // answers through the streams observed in observeViewModel.
            RetailScreen(
                reqCode = sportsbookConfig.language,
                userBalance = sportsbookConfig.balance,
                lang = sportsbookConfig.language,
                theme = null,
                allowLive = true,
                storeData = viewModel.storeData,
                code = viewModel.barcodeLive.value,
                deeplink = viewModel.deeplink,
                onHomeClicked = viewModel::handleCloseClicked,
                onDepositClicked = viewModel::handleDepositClicked,
                onStoreInfoClicked = viewModel::handleOnStepsInfoClicked,
                onBetPlaced = viewModel::handleBetDetails,
                refreshBalance = viewModel::refreshBalance,
                // The sportsbook's loyalty vouchers wait with its bet slip (the second part):
                // requestVoucher = viewModel::fetchLoyaltyVouchers,
                onFetchLoyaltyVouchers = {},
                onScanTicketClick = {
                    navigateUI(
                        Triple(
                            R.id.findWinningsDestination,
                            bundleOf(
                                "action" to "FIND_WINNINGS_ACTION"
                            ),
                            null
                        )
                    )
                },
                opapStoreDeeplink = viewModel::handleSbDeeplink,
                tipsterOutcomes = viewModel.selections,
                fetchHotBets = viewModel::getTipsterHotBets
            )
        }
    }

    /**
     * The triple holds the destination id, optional arguments and optional NavOptions, in that
     * order.
     */
    private fun navigateUI(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        this.findNavController().navigateToIdSafely(
            destinationResId = navigationTriple.first,
            args = navigationTriple.second,
            navOptions = navigationTriple.third
        )
    }

    /**
     * The Unit value carries no data; each emission just means leave this screen.
     */
    private fun navigateUp(unit: Unit) {
        this.findNavController().navigateUp()
    }

    /**
     * The string resource is resolved to a URI before navigating. Popping openBetDestination
     * inclusively removes this screen, so back does not return to it, and saveState = false
     * discards its saved state.
     */
    private fun navigateWithDeeplink(destinationUriRes: Int) {
        val navOptions = navOptions {
            popUpTo(R.id.openBetDestination) {
                inclusive = true
                saveState = false
            }
        }
        this.findNavController().navigateToUri(getString(destinationUriRes), navOptions)
    }

    /**
     * Same back-stack handling as navigateWithDeeplink, applied to a NavDirections action.
     */
    private fun navigateWithDirections(directions: NavDirections) {
        val navOptions = navOptions {
            popUpTo(R.id.openBetDestination) {
                inclusive = true
                saveState = false
            }
        }
        this.findNavController().navigateToAction(directions, navOptions)
    }

    /**
     * No NavOptions are passed, so unlike the two helpers above this keeps openBetDestination on
     * the back stack beneath the dialog.
     */
    private fun showDialog(pair: Pair<Int, Bundle>) {
        this.findNavController().navigateToIdSafely(pair.first, pair.second)
    }

    companion object {
        /**
         * The first two constants are fragment-result request keys that other screens must send
         * exactly; OPEN_BET_RESULT_KEY is the bundle key the barcode string is read from.
         */
        const val ON_BASE_WALLET_DIALOG_DISMISSED = "ON_BASE_WALLET_DIALOG_DISMISSED"
        const val OPEN_BET_BARCODE_REQUEST_KEY = "OPEN_BET_BARCODE_REQUEST_KEY"
        const val OPEN_BET_RESULT_KEY = "barcode"
    }
}
