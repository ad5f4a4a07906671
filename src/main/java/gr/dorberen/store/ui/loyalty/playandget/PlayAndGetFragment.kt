/*
 * Hosts a Compose screen inside a view-binding layout. onViewCreated wires the header and the
 * compose view, then asks the view model to start loading. The Compose screen receives the
 * fragment's own view model instance, so both share one source of state.
 */
package gr.dorberen.store.ui.loyalty.playandget

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.FragmentPlayAndGetBinding
import unnamed.PlayAndGetScreen
import unnamed.R

class PlayAndGetFragment : BaseFragment<FragmentPlayAndGetBinding>() {

    /**
     * viewModels() scopes the model to this fragment, so the same instance outlives view
     * recreation and is handed to the Compose screen.
     */
    private val viewModel: PlayAndGetViewModel by viewModels()

    fun retainsInstance() = true

    override fun createBinding() = FragmentPlayAndGetBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Loading starts only after the header and composition are set up.
        viewModel.getPlayAndGetItems()
    }

    private fun bindHeader() {
        with(binding) {
            header.title.text = getString(R.string.playAndGetTitle)
            header.backButton.setOnClickListener {
                // Does nothing if the fragment is no longer attached, since activity is then null.
                activity?.onBackPressed()
            }
        }
    }

    private fun setupViews() {
        bindHeader()
        // The cast throws ClassCastException if the layout's composeView is not a ComposeView.
        with(binding.composeView as ComposeView) {
            // The composition is tied to the view lifecycle rather than the fragment, so it is
            // disposed when the view is destroyed and rebuilt with the next view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme(useDarkTheme = false) {
                    PlayAndGetScreen(viewModel = viewModel)
                }
            }
        }
    }
}
