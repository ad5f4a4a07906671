/*
 * Renders a past-draw screen as two Compose views: a header with toolbar, draw timer row and draw
 * title, and a details screen below it. Draw data comes from a DrawsViewModel kept in the
 * drawsNavGraph back stack entry, so other screens in that graph share the same instance. Balance,
 * beacons and timer state come from a DashboardGeneralViewModel kept by the hosting activity. On
 * each view creation, both compositions are built and then a refresh of draw details is requested.
 * Every toolbar and timer click goes through navigate, which unpacks a
 * destination/arguments/options triple.
 */
package gr.dorberen.store.ui.draws.kino.pastdraw

import androidx.navigation.NavOptions
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.draws.general.DrawsViewModel
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import unnamed.AmountColors
import unnamed.BaseFragment
import unnamed.KinoPastDrawBinding
import unnamed.KinoPastDrawDetailsScreen
import unnamed.PastDrawDetailsTitleItem
import unnamed.R
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.Toolbar
import unnamed.ToolbarUiState
import unnamed.gameDrawItem
import unnamed.navigateToIdSafely
import unnamed.titleResource

class KinoPastDrawFragment : BaseFragment<KinoPastDrawBinding>() {

    /**
     * Lazy, because the nav controller can only be looked up once the fragment is in the
     * navigation hierarchy. The store and extras providers share this one Lazy, so
     * getBackStackEntry runs once and both use the same entry. Navigation throws if drawsNavGraph
     * is not on the back stack when the view model is first read.
     */
    private val navGraphEntry = kotlin.lazy(NavGraphProvider(this, R.id.drawsNavGraph))

    /**
     * View model that we use for sharing state between the draws related screens
     */
    private val drawsViewModel by createViewModelLazy(
        DrawsViewModel::class,
        storeProducer = OwnerViewModelStoreProvider(navGraphEntry),
        extrasProducer = OwnerCreationExtrasProvider(null, navGraphEntry),
        factoryProducer = { defaultViewModelProviderFactory }
    )

    /**
     * Activity scoped view model holding the dashboard state
     */
    private val dashboardViewModel by createViewModelLazy(
        DashboardGeneralViewModel::class,
        storeProducer = ActivityViewModelStoreProvider(this),
        extrasProducer = ActivityCreationExtrasProvider(null, this),
        factoryProducer = ActivityViewModelFactoryProvider(this)
    )

    fun getTitleRes(): Int? = AmountColors.kinoPastDraw

    override fun createBinding(): KinoPastDrawBinding = KinoPastDrawBinding.inflate(layoutInflater)

    override val statusBarType get() = ThemeMode.LIGHT

    fun hasToolbar(): Boolean = true

    /**
     * setupViews runs before the refresh, so the LiveData observer in the header composition
     * exists to receive whatever the refresh posts. Because this runs on every view creation,
     * returning to the screen also triggers a new refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // Get the most up to date draw details
        drawsViewModel.refreshDrawDetails()
    }

    private fun setupViews() {
        // Body content
        binding.bodyView.apply {
            // Disposes the composition when the fragment's view is destroyed, not the fragment
            // itself. The fragment can outlive its view on the back stack, and without this the
            // composition would keep running after the view is gone.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                StoreTheme {
                    // observeAsState starts at null. Until drawDetailsState has a value, this
                    // early return leaves the whole header empty, including the toolbar and its
                    // back button.
                    val drawDetailsState =
                        drawsViewModel.drawDetailsState.observeAsState().value ?: return@StoreTheme

                    // Stacks the toolbar, timer row and draw title vertically. Back pops the nav
                    // stack. The beacons and timer clicks navigate with no arguments. Top-up
                    // passes KINO_LOBBY under the "topUpOriginUiType" key.
                    Column(
                        modifier = Modifier
                    ) {
                        // Toolbar with title
                        Toolbar(
                            title = titleResource(R.string.pastDrawsTitle),
                            toolbarUiState = ToolbarUiState(
                                balanceUiState = dashboardViewModel.balanceUiState,
                                beaconsUiState = dashboardViewModel.beaconsUiState
                            ),
                            onBackClick = { this@KinoPastDrawFragment.findNavController().popBackStack() },
                            onBeaconsClick = {
                                navigate(
                                    Triple(R.id.beaconsDestination, null, null)
                                )
                            },
                            onTopUpClick = {
                                navigate(
                                    Triple(
                                        R.id.topUpDestination,
                                        bundleOf(
                                            "topUpOriginUiType" to TopUpOriginUiType.KINO_LOBBY
                                        ),
                                        null
                                    )
                                )
                            }
                        )

                        // Draw timer item
                        gameDrawItem(
                            theme = dashboardViewModel.kinoWinningsState.value.timerTheme,
                            leftText = dashboardViewModel.kinoWinningsState.value.timerText,
                            rightText = dashboardViewModel.kinoWinningsState.value.timerSubtext,
                            timerCount = dashboardViewModel.kinoWinningsState.value.timerCount,
                            onItemClick = { navigate(Triple(R.id.kinoDrawDestination, null, null)) }
                        )

                        // Past draw details title
                        PastDrawDetailsTitleItem(
                            drawLabel = drawDetailsState.drawDetails.labelRes,
                            drawId = drawDetailsState.drawId,
                            drawDate = drawDetailsState.drawDate,
                            drawTime = drawDetailsState.drawTime
                        )
                    }
                }
            }
        }

        // Draw details content
        binding.tabView.apply {
            // Separate ComposeView with its own composition, tied to the same view lifecycle as
            // the header.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                StoreTheme {
                    // Receives the same graph-scoped drawsViewModel that the header reads, so the
                    // details and the title row show the same draw.
                    KinoPastDrawDetailsScreen(drawsViewModel = drawsViewModel)
                }
            }
        }
    }

    /**
     * The triple holds the destination id, nullable arguments and a nullable NavOptions, passed through
     * to navigateToIdSafely in that order.
     */
    private fun navigate(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        // Passes the triple's first, second and third values as destination id, arguments and
        // options, in that order. Every current caller passes null options, and only the top-up
        // click supplies arguments.
        findNavController().navigateToIdSafely(
            navigationTriple.first,
            navigationTriple.second,
            navigationTriple.third
        )
    }
}
