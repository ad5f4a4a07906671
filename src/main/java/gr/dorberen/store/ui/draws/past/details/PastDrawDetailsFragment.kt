/*
 * Shows the details of one past draw, using the draws view model it shares with the other screens
 * of the draws graph. The header Compose view watches the view model's draw details state and
 * shows a title item only when that state holds a value. The footer hands the view model to the
 * details screen. After the views are set up, it asks the view model to refresh the draw details.
 */
package gr.dorberen.store.ui.draws.past.details

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.draws.general.DrawsViewModel
import unnamed.BaseFragment
import unnamed.FragmentPastDrawDetailsBinding
import unnamed.PastDrawDetailsScreen
import unnamed.PastDrawDetailsTitleItem
import unnamed.R
import unnamed.ResourceIds
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.getStatusBarHeight
import unnamed.observeAsState

class PastDrawDetailsFragment : BaseFragment<FragmentPastDrawDetailsBinding>() {

    /**
     * Same graph-scoped instance as the past draws list, so state set there is available here.
     */
    private val viewModel: DrawsViewModel by navGraphViewModels(R.id.draws_graph) {
        defaultViewModelProviderFactory
    }

    fun getTitleRes(): Int? = ResourceIds.draws_title

    override val statusBarType: ThemeMode get() = ThemeMode.LIGHT

    fun showsNavigation(): Boolean = true

    override fun createBinding(): FragmentPastDrawDetailsBinding =
        FragmentPastDrawDetailsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // Runs after setupViews, so the header observer is already in place when the refresh
        // updates the details state.
        viewModel.refreshDrawDetails()
        viewModel.logScreenClass("LobbyPastDrawDetailsFragment")
    }

    private fun setupViews() {
        binding.toolbar.apply {
            root.updatePadding(top = resources.getStatusBarHeight())
            title.text = getString(R.string.past_draws_title)
            backButton.setOnClickListener { findNavController().popBackStack() }
        }

        binding.resultView.setContent {
            StoreTheme {
                // Reading through the delegate subscribes this composition, so the header
                // recomposes whenever the details state changes.
                val detailsItem by viewModel.drawDetailsState.observeAsState()
                // Nothing is drawn while the state is null. Smart casts don't apply to a delegated
                // local, so the reads below use !!, guarded by this check within the same
                // composition.
                if (detailsItem != null) {
                    PastDrawDetailsTitleItem(
                        colorRes = detailsItem!!.drawDetails.colorRes,
                        drawId = detailsItem!!.drawId,
                        drawDate = detailsItem!!.drawDate,
                        drawTime = detailsItem!!.drawTime,
                    )
                }
            }
        }

        binding.footerView.setContent {
            StoreTheme {
                PastDrawDetailsScreen(viewModel)
            }
        }
    }
}
