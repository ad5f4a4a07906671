/*
 * Shows a full-screen list of scanned tickets through a Compose screen backed by
 * ScannedTicketsViewModel. A fragment result carrying a TicketUiGame filters the list by game. The
 * view model's navigation events open destinations, and its reset events open a date picker whose
 * choice filters by date. onViewCreated attaches the observers, builds the content and then asks
 * the view model to load, and it does so on every view creation, including a return from the back
 * stack.
 */
package gr.dorberen.store.ui.scannedtickets

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.findsuccess.model.TicketUiGame
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.R
import unnamed.ScannedTicketsBinding
import unnamed.ThemeMode
import unnamed.navigateToIdSafely
import unnamed.getStatusBarHeight
import unnamed.ScanTicketsScreen
import unnamed.dateTimeToMillis
import unnamed.showDatePicker

class ScannedTicketsFragment : BaseFragment<ScannedTicketsBinding>() {
    /**
     * Scoped to the fragment instance, so its state outlives view recreation.
     */
    private val viewModel: ScannedTicketsViewModel by viewModels()

    override val isFullscreen = true

    override val statusBarType: ThemeMode
        get() = ThemeMode.LIGHT

    companion object {
        private const val ARGS_TICKET_GAME_REQUEST_KEY = "ARGS_TICKET_GAME_REQUEST_KEY"
        private const val BUNDLE_TICKET_GAME = "BUNDLE_TICKET_GAME"
    }

    override fun createBinding(): ScannedTicketsBinding = ScannedTicketsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate against the fragment's lifecycle, so a result set while this
        // fragment sits in the back stack is delivered once it is started again.
        setFragmentResultListener(ARGS_TICKET_GAME_REQUEST_KEY) { requestKey, bundle ->
            onTicketGameReceived(requestKey, bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        setupContent()
        viewModel.loadInitialTickets()
    }

    private fun observeViewModel() {
        viewModel.navigation.observe(viewLifecycleOwner, ::navigateToDialog)

        viewModel.reset.observe(viewLifecycleOwner, ::showDatePickerDialog)
    }

    private fun onTicketGameReceived(requestKey: String, result: Bundle) {
        // A missing entry gives null and no filter is applied. A value of another type would throw
        // at the cast. requestKey is not used.
        val receivedGame = result.getSerializable(BUNDLE_TICKET_GAME) as TicketUiGame?
        receivedGame?.let { viewModel.filterByGame(it) }
    }

    private fun setupContent() {
        setupInsets()

        binding.composeView.setContent {
            AppTheme {
                ScanTicketsScreen(
                    viewModel = viewModel
                )
            }
        }
    }

    private fun setupInsets() {
        val toolbar = binding.toolbar.root

        // The fragment is full screen, so only the top padding grows by the status bar height, and
        // the other paddings are kept.
        val statusBarHeight = resources.getStatusBarHeight()
        toolbar.setPadding(toolbar.paddingLeft, statusBarHeight, toolbar.paddingRight, toolbar.paddingBottom)

        binding.toolbar.title.text = getString(R.string.scanned_tickets_title)

        binding.toolbar.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * The Unit parameter only matches the reset observer's type. Each emission opens a new picker.
     */
    private fun showDatePickerDialog(unit: Unit) {
        requireContext().showDatePicker(
            maxDate = true,
            onDateSelected = { _, year, month, dayOfMonth ->
                val millis = dateTimeToMillis(year, month, dayOfMonth, 0, 0, 0)
                viewModel.filterByDate(millis)
            },
            onCancelListener = { }
        )
    }

    /**
     * The triple holds the destination id, optional arguments and optional navigation options, in
     * that order.
     */
    private fun navigateToDialog(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(
            destinationResId = navigationTriple.first,
            args = navigationTriple.second,
            navOptions = navigationTriple.third
        )
    }
}
