/*
 * Shows the chatbot as a bottom sheet whose Compose content draws ChatbotDialog from the
 * ChatbotViewModel UI state. The fragment holds two lazy view models: a DashboardGeneralViewModel
 * scoped to the hosting activity and a ChatbotViewModel scoped to this fragment. Once the view
 * exists, it sets the content and then asks the chatbot view model to load its URL. Link callbacks
 * route deep links to AppActivity and web links to a custom tab, and each dismissal updates the
 * dashboard's chatbot button before closing.
 */
package gr.dorberen.store.ui.chatbot.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.chatbot.viewmodel.ChatbotViewModel
import unnamed.ChatbotDialog
import unnamed.ColorPalette
import unnamed.ComposeBottomSheetFragment
import unnamed.DialogBasicUI
import unnamed.StoreTheme
import unnamed.openInCustomTab

class ChatbotDialogFragment : ComposeBottomSheetFragment() {

    // Shared with the hosting activity
    private val dashboardViewModelProvider: Lazy<DashboardGeneralViewModel> = createViewModelLazy(
        DashboardGeneralViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    private val dashboardViewModel: DashboardGeneralViewModel
        get() = dashboardViewModelProvider.value

    /**
     * Uses this fragment's own store, so a new sheet instance gets a fresh ChatbotViewModel,
     * unlike the activity-shared dashboard one.
     */
    private val chatbotViewModelProvider: Lazy<ChatbotViewModel> = createViewModelLazy(
        ChatbotViewModel::class,
        { viewModelStore },
        {
            if (this is HasDefaultViewModelProviderFactory)
                this.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        },
        {
            if (this is HasDefaultViewModelProviderFactory)
                this.defaultViewModelProviderFactory
            else
                this.defaultViewModelProviderFactory
        }
    )

    private val chatbotViewModel: ChatbotViewModel
        get() = chatbotViewModelProvider.value

    override fun usesDefaultBehavior(): Boolean {
        return false
    }

    override fun getHeightRatio(): Float? {
        return 1f
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog window normally exists; if the dialog or window is
        // null, the safe calls make this a no-op.
        dialog?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), ColorPalette.statusBarColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // Passes the dashboard's chatbot visibility as it is at this moment; later changes to that
        // value are not forwarded from here.
        chatbotViewModel.loadChatbotUrl(
            dashboardViewModel.getChatBotVisible().value
        )
    }

    private fun setupViews() {
        getComposeViewOrNull()?.setContent {
            StoreTheme {
                DialogBasicUI {

                    ChatbotDialog(
                        uiState = uiStateFlowValue,
                        openLink = ::openExternalLink,
                        handleDeeplinkFromAppLink = ::openAppLink,
                        onMinimizeClicked = ::dismissAfterRead,
                        onCloseClicked = ::dismissAfterUpdate,
                        onOpenExitDialog = { uiStateFlowValue.isExitDialogVisible.value = true },
                        onDismissExitDialog = { uiStateFlowValue.isExitDialogVisible.value = false },
                    )
                }
            }
        }
    }

    /**
     * Reads uiStateFlow.value on each access, so the exit-dialog callbacks change the flag on
     * whichever state object is current.
     */
    private val uiStateFlowValue get() = chatbotViewModel.uiStateFlow.value

    // Deep links are handed back to AppActivity for in-app routing
    private fun openAppLink(deepLink: String) {
        // The button is shown before the intent is built; if the fragment is detached, activity is
        // null and no activity starts, but the button change has already happened.
        dashboardViewModel.showChatBotFab()
        Intent(requireContext(), AppActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(deepLink)
            activity?.startActivity(this)
        }
    }

    private fun openExternalLink(url: String) {
        activity?.openInCustomTab(url)
    }

    /**
     * Close hides the chatbot button, whereas minimize below shows it; both then dismiss the
     * sheet.
     */
    private fun dismissAfterUpdate() {
        dashboardViewModel.hideChatBotFab()
        dismissDialog()
    }

    private fun dismissAfterRead() {
        dashboardViewModel.showChatBotFab()
        dismissDialog()
    }
}
