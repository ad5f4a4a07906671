/*
 * Hosts the more menu: a toolbar with a back button, and a Compose screen drawn from the
 * fragment's view model. Each LiveData stream of the view model is turned into one action here:
 * navigating by directions, navigating by destination id, opening a custom tab, dialling, or
 * opening the web view. Results from the login flows all make the view model run its pending
 * action. The result listeners are registered in onCreate, and the observers are attached in
 * onViewCreated before loadMenu is called.
 */
package gr.dorberen.store.ui.more

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.lobby.news.model.NewsNavigationUiItem
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.MoreMenuBinding
import unnamed.MoreMenuScreen
import unnamed.R
import unnamed.ThemeMode
import unnamed.dialPhone
import unnamed.getStatusBarHeight
import unnamed.navigateToAction
import unnamed.navigateToIdSafely
import unnamed.openInCustomTab

class MoreMenuFragment : BaseBindingFragment<MoreMenuBinding>() {

    fun hasCustomToolbar(): Boolean = true

    fun showsBottomNavigation(): Boolean = false

    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT

    override fun createBinding(): MoreMenuBinding {
        return MoreMenuBinding.inflate(layoutInflater)
    }

    /**
     * This view model is scoped to the fragment, so the Compose screen and the observers below
     * share the same instance.
     */
    private val viewModel by viewModels<MoreMenuViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // The observers are tied to viewLifecycleOwner, so they detach when the view is destroyed.
        // They are attached before loadMenu, so they catch what the load produces.
        viewModel.navigationLiveData.observe(viewLifecycleOwner, ::navigateUI)
        viewModel.requestResultsLiveData.observe(viewLifecycleOwner, ::navigateIdUI)
        viewModel.messageIdsLiveData.observe(viewLifecycleOwner, ::navigateBrowserResUI)
        viewModel.urlLiveData.observe(viewLifecycleOwner, ::performDialAction)
        viewModel.dialogLiveData.observe(viewLifecycleOwner, ::showOpapNews)
        viewModel.loadMenu()
    }

    /**
     * The Triple carries the destination id, the arguments and the navigation options, in that
     * order.
     */
    private fun navigateIdUI(action: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(action.first, action.second, action.third)
    }

    private fun navigateUI(action: NavDirections) {
        findNavController().navigateToAction(action)
    }

    /**
     * Receives a string resource id and resolves it to a URL here. If the fragment has no
     * activity, nothing is opened.
     */
    private fun navigateBrowserResUI(urlRes: Int) {
        activity?.openInCustomTab(getString(urlRes))
    }

    /**
     * The value is passed on unchanged and may be null.
     */
    private fun performDialAction(url: String?) {
        activity?.dialPhone(url)
    }

    /**
     * Builds the web view route from the item's title and URL string resources.
     */
    private fun showOpapNews(destination: NewsNavigationUiItem) {
        val action =
            MoreMenuDirections.toWebView(
                getString(destination.titleRes),
                getString(destination.urlRes),
            )
        findNavController().navigateToAction(action)
    }

    private fun setupViews() {
        getBinding().toolbar.run {
            // Pads the toolbar by the status bar height so its content sits below the status bar.
            root.updatePadding(top = resources.getStatusBarHeight())

            title.text = getString(R.string.more_menu_title)
            backButton.setOnClickListener {
                findNavController().navigateUp()
            }
        }

        getBinding().composeView.setContent {
            AppTheme {
                MoreMenuScreen(viewModel = viewModel)
            }
        }
    }

    /**
     * All three request keys trigger the same pending action, and the request key and bundle are
     * ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragmentResultListener("QUICK_LOGIN_PIN_REQUEST_KEY_MENU") { requestKey, bundle ->
            viewModel.runPendingAction()
        }
        setFragmentResultListener("QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_MENU") { requestKey, bundle ->
            viewModel.runPendingAction()
        }
        setFragmentResultListener("LOGIN_REQUEST_KEY_MENU") { requestKey, bundle ->
            viewModel.runPendingAction()
        }
    }

}
