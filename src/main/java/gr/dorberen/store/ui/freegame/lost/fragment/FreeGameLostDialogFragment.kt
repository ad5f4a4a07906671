/*
 * Shows a full-height bottom sheet for a lost free game, with Compose content driven by
 * FreeGameLostGameViewModel. On view creation it sets the content, observes the view model's
 * deeplink stream, and then initializes the view model from the navigation arguments. A deeplink
 * emission pops back to the free-game destination and posts a fragment result that carries the
 * path. Closing navigates to the lobby instead.
 */
package gr.dorberen.store.ui.freegame.lost.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController

import gr.dorberen.store.ui.freegame.lost.viewmodel.FreeGameLostGameViewModel

import unnamed.ComposeBottomSheetFragment
import unnamed.FreeGameLostDialogFragmentArgs
import unnamed.NavControllerExtensions
import unnamed.AppTheme
import unnamed.FreeGameLostScreen
import unnamed.R
import unnamed.navigateToId

class FreeGameLostDialogFragment : ComposeBottomSheetFragment() {

    /**
     * Arguments are parsed from requireArguments() on first access, which throws if the fragment
     * has no arguments.
     */
    private val navArgs: FreeGameLostDialogFragmentArgs by NavArgsLazy(FreeGameLostDialogFragmentArgs::class) { requireArguments() }

    /**
     * The fragment is the store owner here. Because no explicit extras are passed, the fragment's
     * default creation extras and default factory are used.
     */
    private val viewModel: FreeGameLostGameViewModel by run {
        // One lazily resolved store owner shared by all three producers
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerStoreProvider(provider = FragmentProvider(fragment = this)))
        createViewModelLazy(
            FreeGameLostGameViewModel::class,
            storeProducer = ViewModelStoreProvider(owner = owner),
            extrasProducer = CreationExtrasProvider(
                provider = null,
                owner = owner
            ),
            factoryProducer = FactoryProvider(
                fragment = this,
                owner = owner
            )
        )
    }

    override fun isOutsideTouchEnabled(): Boolean = false

    override fun getHeightRatio(): Float = 1f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeNavigateUp()
        // onViewCreated runs again for each new view, so init is called again with the same
        // arguments on a view model that may already exist.
        viewModel.init(
            deviceId = navArgs.rewardId,
            deepLink = navArgs.securedAmount,
            lostBalance = navArgs.participationsMultiplier,
            isInstalled = navArgs.experientialParticipations
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener's Boolean result decides whether the key event is consumed, so all other
        // keys pass through untouched.
        dialog.setOnKeyListener { dialogInterface, keyCode, keyEvent -> isBackKeyUp(dialogInterface, keyCode, keyEvent) }
        return dialog
    }

    private fun setupViews() {
        getComposeViewOrNull()?.setContent {
            AppTheme(false) {
                FreeGameLostScreen(
                    viewModel.state.value,
                    { game -> viewModel.onOpapGameClicked(game = game) },
                    { deeplink -> viewModel.onDeeplinkClicked(deeplink = deeplink) },
                    { navigateToMainMenu() },
                )
            }
        }
    }

    private fun observeNavigateUp() {
        // Using viewLifecycleOwner ties the subscription to the current view, so it ends when that
        // view is destroyed and is not duplicated when a new view is created.
        viewModel.deeplink.observe(viewLifecycleOwner, ::navigateUpWithResult)
    }

    private fun navigateUpWithResult(deeplinkToOpapGamePath: String) {
        val navController = findNavController()
        // With inclusive = false, freeGameDestination stays on the stack and becomes the current
        // destination. The result is posted after the pop.
        navController.popBackStack(R.id.freeGameDestination, inclusive = false)

        setFragmentResult(
            requestKey = "FREE_GAME_ACTION_TO_OPAP_GAME_REQUEST_KEY",
            result = bundleOf("FREE_GAME_ACTION_TO_OPAP_GAME_ARG_KEY" to deeplinkToOpapGamePath)
        )
    }

    private fun navigateToMainMenu() {
        val navController = findNavController()
        val mainMenuDestinationId = R.id.lobbyFragment
        navController.navigateToId(
            mainMenuDestinationId,
            navOptions = NavControllerExtensions.popUpToOptions(mainMenuDestinationId)
        )
    }

    companion object {
        // Static accessors to private members
        @JvmStatic
        fun viewModelOf(fragment: FreeGameLostDialogFragment): FreeGameLostGameViewModel = fragment.viewModel

        @JvmStatic
        fun navigateUpWithResultOf(fragment: FreeGameLostDialogFragment, deeplinkToOpapGamePath: String) { fragment.navigateUpWithResult(deeplinkToOpapGamePath) }

        @JvmStatic
        fun navigateToMainMenuOf(fragment: FreeGameLostDialogFragment) { fragment.navigateToMainMenu() }

        // Consumes the back key release so the dialog is not dismissed by it
        private fun isBackKeyUp(dialog: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean =
            keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP
    }
}
