/*
 * Hosts the loyalty section as a nested nav host with a Compose header above it. Once the header
 * view is laid out, it inflates the loyalty dashboard graph and picks a start destination from the
 * deep link Intent in the arguments, or the home screen if there is none. It then asks its view
 * model to show loading and check fun wheel eligibility. Two destination listeners follow the
 * nested controller. One logs the screen, sets the background and tells the activity-scoped view
 * model whether a top-level dashboard screen is showing; the other hides the header on full-screen
 * destinations. View model events drive navigation, and login results from other screens are
 * passed on to the graph-scoped lobby view model.
 */
package gr.dorberen.store.ui.loyalty.dashboard

import android.net.Uri
import android.os.Bundle
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.loyalty.lobby.viewmodel.LoyaltyLobbyViewModel
import timber.log.Timber
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.FragmentLoyaltyDashboardBinding
import unnamed.LoyaltyDashboardHeader
import unnamed.R
import unnamed.ThemeMode
import unnamed.navigateToAction
import unnamed.navigateToId
import unnamed.statusBarHeight

class LoyaltyDashboardFragment : BaseFragment<FragmentLoyaltyDashboardBinding>() {

    private val loyaltyDashboardViewModel: LoyaltyDashboardViewModel by viewModels()
    private val dashboardGeneralViewModel: DashboardGeneralViewModel by activityViewModels()
    /**
     * Scoped to the loyaltyNavGraph back stack entry, so other screens using that scope share this
     * instance and see the login requests recorded in onCreate.
     */
    private val loyaltyLobbyViewModel: LoyaltyLobbyViewModel by navGraphViewModels(R.id.loyaltyNavGraph)

    /**
     * Controller of the nested nav host inside this layout, not the fragment's own host. navigate
     * and navigateUpWithResult use findNavController() to reach the outer host instead. Lazy, so
     * it is first resolved after the binding exists.
     */
    private val navController by lazy { Navigation.findNavController(binding.navHostFragment) }

    /**
     * Kept so onDestroyView can remove the same listener instance that onViewCreated added.
     */
    private var visibilityListener: NavController.OnDestinationChangedListener? = null

    /**
     * Reads controller.currentDestination rather than the destination parameter, which after a
     * navigation is the same destination.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { controller, destination, bundle ->
        loyaltyDashboardViewModel.logScreenClass(controller.currentDestination?.displayName.orEmpty())
        if(controller.currentDestination?.id == R.id.funWheelFragment){
            view?.setBackgroundResource(R.drawable.funWheelBackground)
        }else{
            view?.setBackgroundColor(Color.WHITE)
        }
        // True only for the home, overview and menu screens. For example, a draws deep link lands
        // on loyaltyDrawsFragment and reports false to setScreenVisible.
        val isDashboard =
            controller.currentDestination?.id == R.id.loyaltyHomeFragment
            || controller.currentDestination?.id == R.id.loyaltyOverviewFragment
            || controller.currentDestination?.id == R.id.loyaltyMenuFragment
        dashboardGeneralViewModel.setScreenVisible(isDashboard)
    }


    override fun createBinding(): FragmentLoyaltyDashboardBinding {
        return FragmentLoyaltyDashboardBinding.inflate(layoutInflater)
    }

    override val statusBarType: ThemeMode get() {
        return ThemeMode.LIGHT
    }

    /**
     * Paired with the light status bar above; setupViews pads the nav host by the status bar
     * height so content starts below it.
     */
    override val shouldDrawBehindSystemUi: Boolean get() {
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set fragment result listeners for quick login
        setFragmentResultListener("QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_LOYALTY") { _, _ ->
            loyaltyLobbyViewModel.markLoginRequested()
        }
        // Registered in onCreate, not per view, so each key has one listener for the fragment's
        // life. Biometrics, PIN and full login all lead to the same markLoginRequested call.
        setFragmentResultListener("QUICK_LOGIN_PIN_REQUEST_KEY_LOYALTY") { _, _ ->
            loyaltyLobbyViewModel.markLoginRequested()
        }

        // Set fragment result listener for login
        setFragmentResultListener("LOGIN_REQUEST_KEY_LOYALTY") { _, _ ->
            loyaltyLobbyViewModel.markLoginRequested()
        }
    }

    // ========== Navigation Methods ==========
    private fun navigate(directions: NavDirections) {
        // Uses the outer controller, so view model navigation events leave the whole dashboard,
        // unlike navigateToFunWheel, which stays inside the nested host.
        findNavController().navigateToAction(directions)
    }

    /**
     * The Unit parameter lets this be passed as a method reference to the signal observer.
     */
    private fun navigateToFunWheel(unit: Unit) {
        navController.navigateToId(R.id.funWheelFragment)
    }

    private fun navigateUpWithResult(deeplink: String) {
        // Pops the outer back stack to deeplinkResultDestination and keeps that entry, then posts
        // the link under OPEN_DEEPLINK for a listener registered with that key.
        findNavController().popBackStack(R.id.deeplinkResultDestination, false)
        setFragmentResult("OPEN_DEEPLINK", bundleOf("OPEN_DEEPLINK_ARG_KEY" to deeplink))
    }


    // SETUP / DESTRUCTOR
    ////////////////////////////////////////////////////////////////////////////////////

    override fun onDestroyView() {
        super.onDestroyView()
        // navController may be resolved here for the first time. Any exception from that or from
        // removing the listeners is logged, not rethrown.
        try {
            navController.removeOnDestinationChangedListener(destinationListener)
            visibilityListener?.let { navController.removeOnDestinationChangedListener(it) }
            // Cleared so a later view does not try to remove a listener belonging to an earlier
            // one.
            visibilityListener = null
        } catch (e: Exception) {
            Timber.tag(AppActivity::class.simpleName.toString()).e(e)
        }
    }

    // ========== Helper Methods ==========
    
    private fun handleDeeplinkPage(navGraph: NavGraph, deeplinkUri: Uri?) {
        navGraph.setStartDestination(R.id.loyaltyPageFragment)
        // A link with ?page=offers adds a string argument named page with default offers. Without
        // the parameter, no page argument is added.
        deeplinkUri?.getQueryParameter("page")?.let { pageValue ->
            navGraph.addArgument("page", NavArgument.Builder().setType(NavType.StringType).setDefaultValue(pageValue).build())
        }
    }

    private fun handleDeeplinkDraws(navGraph: NavGraph, deeplinkUri: Uri?) {
        // The id and participate parameters are each optional and are added independently as graph
        // arguments.
        navGraph.setStartDestination(R.id.loyaltyDrawsFragment)
        
        Timber.tag(LoyaltyDashboardFragment::class.simpleName.toString()).d("Loyalty Draws Deeplink: $deeplinkUri")
        
        deeplinkUri?.getQueryParameter("id")?.let { id ->
            Timber.tag(LoyaltyDashboardFragment::class.simpleName.toString()).d("Loyalty Draws Deeplink Draw Id: $id")
            navGraph.addArgument("id", NavArgument.Builder().setType(NavType.StringType).setDefaultValue(id).build())
        }
        
        // participate must parse as an Int. For example, ?participate=1 adds an IntType default of
        // 1, while ?participate=yes is dropped by toIntOrNull.
        deeplinkUri?.getQueryParameter("participate")?.toIntOrNull()?.let { participate ->
            Timber.tag(LoyaltyDashboardFragment::class.simpleName.toString()).d("Loyalty Draws Deeplink Participate: $participate")
            navGraph.addArgument("participate", NavArgument.Builder().setType(NavType.IntType).setDefaultValue(participate).build())
        }
    }

    /**
     * Prefix match against a string resource. It is tried only after every exact deep link
     * comparison has failed, so an exact match wins.
     */
    private fun isPrimaryDeeplink(deeplink: String): Boolean {
        return deeplink.startsWith(getString(R.string.pagesDeeplinkPrefix))
    }
    
    private fun isSecondaryDeeplink(deeplink: String): Boolean {
        return deeplink.startsWith(getString(R.string.drawsDeeplinkPrefix))
    }

    // ========== Override Lifecycle Methods ==========
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModels()

        val composeView = binding.composeView
        // The graph is set only when the header has been laid out and no layout is pending.
        // Otherwise the same steps run from a one-shot layout listener below.
        if(composeView.isLaidOut && !composeView.isLayoutRequested){
            // A null loading value counts as not loading. When loading is true, the current graph
            // is left as it is and only the listeners are attached.
            if(loyaltyDashboardViewModel.loading.value != true) {
                // Take deeplink from arguments
                val deeplink = arguments?.get("android-support-nav:controller:deepLinkIntent") as? Intent

                if(deeplink?.data != null){

                    val deepLinkNavGraph = navController.navInflater.inflate(R.navigation.loyaltyDashboardGraph)

                    // Exact strings are compared first, then the two prefixes. A URI matching none
                    // of them still installs the graph, keeping the start destination defined in
                    // the XML.
                    if (deeplink.data.toString() == getString(R.string.funWheelDeeplink)) {

                        deepLinkNavGraph.setStartDestination(R.id.funWheelFragment)

                    } else if (deeplink.data.toString() == getString(R.string.rewardsDeeplink)) {

                        deepLinkNavGraph.setStartDestination(R.id.loyaltyRewardsFragment)

                    } else if (deeplink.data.toString() == getString(R.string.missionsDeeplink)) {

                        deepLinkNavGraph.setStartDestination(R.id.loyaltyMissionsFragment)

                    } else if (deeplink.data.toString() == getString(R.string.historyDeeplink)) {

                        // The start destination here is a nested graph id rather than a single
                        // screen.
                        deepLinkNavGraph.setStartDestination(R.id.loyaltyPrizesGraph)

                    } else if(isPrimaryDeeplink(deeplink.data.toString())) { // Deeplink for pages

                        handleDeeplinkPage(deepLinkNavGraph, deeplink.data)

                    } else if(isSecondaryDeeplink(deeplink.data.toString())) { // Deeplink for draws

                        handleDeeplinkDraws(deepLinkNavGraph, deeplink.data)

                    }

                    // Assigning the graph navigates the nested host to its start destination.
                    navController.graph = deepLinkNavGraph

                }else {
                    val deeplinklessNavGraph = navController.navInflater.inflate(R.navigation.loyaltyDashboardGraph)

                    deeplinklessNavGraph.setStartDestination(R.id.loyaltyHomeFragment)

                    navController.graph = deeplinklessNavGraph
                }

                // Runs after the graph is installed, on both the deep link and plain paths.
                loyaltyDashboardViewModel.showLoading()
                loyaltyDashboardViewModel.handleFunWheelEligibility()
            }
            // These listeners are attached on each view creation. Both are removed in
            // onDestroyView.
            navController.addOnDestinationChangedListener(NavDestinationVisibilityListener(this).also { visibilityListener = it })
            navController.addOnDestinationChangedListener(destinationListener)
        }else{
            // Deferred path: it runs the same graph setup and listener registration on the
            // header's next layout pass.
            composeView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed first, so the setup runs once even though layout can change many
                    // times.
                    v.removeOnLayoutChangeListener(this)
                    if(loyaltyDashboardViewModel.loading.value != true) {
                        // Take deeplink from arguments
                        val deeplink = arguments?.get("android-support-nav:controller:deepLinkIntent") as? Intent

                        if (deeplink?.data != null) {

                            val deepLinkNavGraph = navController.navInflater.inflate(R.navigation.loyaltyDashboardGraph)

                            if (deeplink.data.toString() == getString(R.string.funWheelDeeplink)) {

                                deepLinkNavGraph.setStartDestination(R.id.funWheelFragment)

                            } else if (deeplink.data.toString() == getString(R.string.rewardsDeeplink)) {

                                deepLinkNavGraph.setStartDestination(R.id.loyaltyRewardsFragment)

                            } else if (deeplink.data.toString() == getString(R.string.missionsDeeplink)) {

                                deepLinkNavGraph.setStartDestination(R.id.loyaltyMissionsFragment)

                            } else if (deeplink.data.toString() == getString(R.string.historyDeeplink)) {

                                deepLinkNavGraph.setStartDestination(R.id.loyaltyPrizesGraph)

                            } else if(isPrimaryDeeplink(deeplink.data.toString())) { // Deeplink for pages

                                handleDeeplinkPage(deepLinkNavGraph, deeplink.data)

                            } else if(isSecondaryDeeplink(deeplink.data.toString())) { // Deeplink for draws

                                handleDeeplinkDraws(deepLinkNavGraph, deeplink.data)

                            }

                            navController.graph = deepLinkNavGraph

                        } else {
                            val deeplinklessNavGraph = navController.navInflater.inflate(R.navigation.loyaltyDashboardGraph)

                            deeplinklessNavGraph.setStartDestination(R.id.loyaltyHomeFragment)

                            navController.graph = deeplinklessNavGraph
                        }

                        loyaltyDashboardViewModel.showLoading()
                        loyaltyDashboardViewModel.handleFunWheelEligibility()
                    }
                    // this@LoyaltyDashboardFragment is needed because plain this here is the
                    // anonymous layout listener.
                    navController.addOnDestinationChangedListener(NavDestinationVisibilityListener(this@LoyaltyDashboardFragment).also { visibilityListener = it })
                    navController.addOnDestinationChangedListener(destinationListener)
                }
            })
        }
    }

    // Configure UI elements
    private fun setupViews() {
        // The header state is collected with lifecycle awareness. The wheel button calls
        // triggerSignal, and the signal observer in observeViewModels then moves the nested
        // controller to the fun wheel.
        binding.composeView.setContent {
            AppTheme {
                LoyaltyDashboardHeader(
                    state = loyaltyDashboardViewModel.state.collectAsStateWithLifecycle().value,
                    onScanBetClicked = { loyaltyDashboardViewModel.onScanBetClicked() },
                    onWheelClicked = { loyaltyDashboardViewModel.triggerSignal() }
                )
            }
        }

        // Keep the nav host below the status bar
        binding.navHostFragment.setPadding(
            binding.navHostFragment.paddingLeft,
            this.resources.statusBarHeight,
            binding.navHostFragment.paddingRight,
            binding.navHostFragment.paddingBottom
        )
    }

    // Setup ViewModel observers
    private fun observeViewModels() {
        // All observers are bound to viewLifecycleOwner and stop with the view. Routes from
        // getNavigationRoute go to navigateUpWithResult, which returns them as a fragment result.
        with(loyaltyDashboardViewModel) {
            // Navigation events
            navigation.observe(viewLifecycleOwner, ::navigate)
            // Fun wheel signals
            signal.observe(viewLifecycleOwner, ::navigateToFunWheel)
        }

        // Handle deep links
        dashboardGeneralViewModel.getNavigationRoute()
            .observe(viewLifecycleOwner, ::navigateUpWithResult)
    }
    
    companion object
}
