/*
 * Hosts a Compose screen inside a view-binding layout with a toolbar, and turns view-model events
 * into navigation. It inflates the binding and sets up the toolbar and Compose content. It then
 * subscribes to the view model's LiveData and asks the view model to load the player id that the
 * Compose screen reads.
 */
package gr.dorberen.store.ui.lobby.thunderbite

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import unnamed.BaseBindingFragment
import unnamed.ColorPalette
import androidx.navigation.NavOptions
import unnamed.R
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.ThunderbiteBinding
import unnamed.ThunderbiteScreen
import unnamed.getStatusBarHeight
import unnamed.navigateToIdSafely

class ThunderbiteFragment : BaseBindingFragment<ThunderbiteBinding>() {

    //region VIEW MODEL -----------------------------------------------------------------------------
    private val viewModel: ThunderbiteViewModel by viewModels()

    //endregion

    val titleResId: Int = ColorPalette.thunderbite
    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT
    val shouldUseTransparentBackground = true


    //region CREATE & OBSERVE -----------------------------------------------------------------------

    override fun createBinding(): ThunderbiteBinding= ThunderbiteBinding.inflate(layoutInflater)

    /**
     * Views and observers are set up before initThunderbite starts loading, so the id it posts and
     * any navigation events already have their consumers in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        viewModel.initThunderbite()


    }

    private fun observeViewModel() {
        with(viewModel) {
            // navigateUnit carries only Unit, so the handler ignores the value and simply pops the
            // back stack.
            navigateUnit.observe(viewLifecycleOwner, ::navigate)
            navigationTriple.observe(viewLifecycleOwner, ::navigateIdUI)
            dialogPair.observe(viewLifecycleOwner, ::showDialog)
        }
    }

    private fun setupViews() {
        getBinding().apply {
            // Push the toolbar below the status bar
            toolbar.root.updatePadding(top = resources.getStatusBarHeight())
            toolbar.titleView.text = getString(R.string.thunderbiteTitle)
            // Closing pops this fragment off the back stack instead of navigating to a fixed
            // destination.
            toolbar.closeButton.setOnClickListener { findNavController().popBackStack() }

            composeView.setContent {
                StoreTheme {
                    // observeAsState yields null until the view model posts a value.
                    // ThunderbiteScreen therefore first composes with a null id and recomposes
                    // once the encrypted id arrives.
                    val playerId by viewModel.playerId.observeAsState()
                    ThunderbiteScreen(playerId)
                }
            }

        }
    }

    //endregion

    //region NAVIGATION -----------------------------------------------------------------------------

    private fun navigate(unit: Unit) {
        findNavController().popBackStack()
    }

    /**
     * The Triple is unpacked by position: destination resource id, optional arguments, then
     * optional NavOptions. All three are passed to navigateToIdSafely.
     */
    private fun navigateIdUI(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(
            destinationResId = navigationTriple.first,
            args = navigationTriple.second,
            navOptions = navigationTriple.third
        )
    }

    /**
     * Dialogs are opened as navigation destinations from the Pair's resource id and optional
     * arguments, with no NavOptions.
     */
    private fun showDialog(pair: Pair<Int, Bundle?>) {
        findNavController().navigateToIdSafely(
            destinationResId = pair.first,
            args = pair.second
        )
    }
    //endregion

}
