/*
 * Shows the inbox screen: a full-screen fragment with a custom header and a Compose list, fed by a
 * view model shared across the inbox navigation graph. The view is built in order: header, Compose
 * content, then LiveData observers, and only then is the inbox requested. The view model drives
 * navigation through several LiveData streams of different shapes, such as id triples, id pairs,
 * NavDirections, deeplink strings, string resource ids and game ids, and each is routed to a
 * NavController or custom-tab call. Login results received in onCreate make the view model flush
 * its pending work.
 */
package gr.dorberen.store.ui.inbox

import androidx.navigation.NavOptions
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isVisible
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.navGraphViewModels
import unnamed.BaseFragment
import unnamed.FragmentInboxBinding
import unnamed.InboxContent
import unnamed.InboxArgs
import unnamed.R
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.buildFadeNavOptions
import unnamed.getStatusBarHeight
import unnamed.navigateToAction
import unnamed.navigateToIdSafely
import unnamed.navigateToUri
import unnamed.openInCustomTab

internal class InboxFragment : BaseFragment<FragmentInboxBinding>() {

    private val navArgs by navArgs<InboxArgs>()

    /**
     * Scoped to the inbox navigation graph, so the same view model and its loaded items are
     * shared by every destination in that graph and outlive this fragment's view.
     */
    private val viewModel by navGraphViewModels<InboxViewModel>(R.id.inboxNavGraph) {
        defaultViewModelProviderFactory
    }

    override val isFullscreen = true

    override val statusBarType = ThemeMode.LIGHT

    override fun createBinding() = FragmentInboxBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupHeader()
        setupComposeContent()
        observeViewModel()
        // Runs only after the observers are registered, passing the fromLobby navigation argument
        // through unchanged.
        viewModel.getInbox(navArgs.fromLobby)
    }

    private fun setupHeader() = with(binding) {
        // The fragment is full screen, so the header gets the status bar height as its top padding
        // while its other paddings are kept.
        val paddingTop = resources.getStatusBarHeight()
        header.root.setPadding(
            header.root.paddingLeft,
            paddingTop,
            header.root.paddingRight,
            header.root.paddingBottom
        )

        header.title.text = getString(R.string.inbox_title)

        header.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        // Setup refresh button - manually configure as action button
        header.actionImg.isVisible = true
        header.actionImg.setImageResource(R.drawable.ic_refresh)
        header.actionImg.setOnClickListener {
            // Refresh repeats the initial request with the same fromLobby value.
            viewModel.getInbox(navArgs.fromLobby)
        }
    }

    private fun setupComposeContent() {
        binding.composeView.setContent {
            val items by viewModel.getInboxItemEvents().observeAsState()

            StoreTheme {
                // Items stay null until the LiveData first emits, so orEmpty renders an empty
                // inbox meanwhile.
                InboxContent(
                    inbox = items.orEmpty(),
                    onInboxClick = viewModel::onItemOpened,
                    onSwipeToDismiss = viewModel::markItemRead
                )
            }
        }
    }

    private fun observeViewModel() = with(viewModel) {
        // Each observer is bound to viewLifecycleOwner, so it is dropped with the view and
        // re-added when the view is recreated, while the graph-scoped view model lives on.
        getStartEvents().observe(viewLifecycleOwner, ::showDialog)
        getNavigationEvents().observe(viewLifecycleOwner, ::navigateUI)
        getNavDirections().observe(viewLifecycleOwner, ::navigateUi)
        getDeeplinkPaths().observe(viewLifecycleOwner) { deeplink ->
            navigateAfterDeeplink(deeplink)
        }
        // The emitted value is an Int string resource id, resolved to a URL in navigateBrowserRes.
        getUnreadCount().observe(viewLifecycleOwner) { url ->
            navigateBrowserRes(url)
        }
        getGameIds().observe(viewLifecycleOwner) { url ->
            navigateToPastDraws(url)
        }
    }

    private fun navigateAfterDeeplink(deeplink: String) {
        findNavController().navigateToUri(deeplink, buildFadeNavOptions())
    }

    private fun navigateBrowserRes(urlRes: Int) {
        // When the fragment is detached, activity is null and nothing opens.
        activity?.openInCustomTab(getString(urlRes))
    }

    private fun navigateToPastDraws(gameId: String) {
        // The resource is a format string into which gameId is substituted; unlike
        // navigateAfterDeeplink, no fade options are passed.
        findNavController().navigateToUri(
            String.format(
                getString(R.string.past_draws_deeplink),
                gameId
            )
        )
    }

    private fun navigateUI(triple: Triple<Int, Bundle?, NavOptions?>) {
        val (action, args, options) = triple
        findNavController().navigateToIdSafely(action, args, options)
    }

    private fun navigateUi(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    private fun showDialog(pair: Pair<Int, Bundle?>) {
        val (action, args) = pair
        findNavController().navigateToIdSafely(action, args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three login result keys lead to the same flushPending call, whichever login path
        // completed.
        setFragmentResultListener("QUICK_LOGIN_PIN_REQUEST_KEY_INBOX") { _, _ -> viewModel.flushPending() }

        setFragmentResultListener("QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_INBOX") { _, _ -> viewModel.flushPending() }

        setFragmentResultListener("LOGIN_REQUEST_KEY_INBOX") { _, _ -> viewModel.flushPending() }
    }
}
