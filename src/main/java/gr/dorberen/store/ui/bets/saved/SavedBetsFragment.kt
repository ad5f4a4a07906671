/*
 * Shows the user's saved Kino bets in a list and wires swipe-to-delete and place-bet taps to a
 * shared SavedBetsViewModel. A place-bet tap starts a flow whose outcome comes back as a fragment
 * result under a fixed key. A true outcome places the bet with any options sent back; otherwise
 * the bet is edited. Bets the view model emits are handed to one of three activity-scoped play
 * models, chosen by coupon type. The list and observers are set up before initSavedBets is called.
 */
package gr.dorberen.store.ui.bets.saved

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.bets.saved.model.SavedBetItem
import gr.dorberen.store.ui.play.columns.KinoColumnsViewModel
import gr.dorberen.store.ui.play.parity.KinoParityViewModel
import gr.dorberen.store.ui.play.selections.KinoSelectionsViewModel
import unnamed.PlaceBetAdapter
import unnamed.SavedBetsBinding
import unnamed.SwipeDeleteCallback
import unnamed.BaseBindingFragment
import unnamed.showAlertDialog

/**
 * Fragment showing the user's saved Kino bets, allowing them to edit,
 * place, or delete the saved bets.
 */
class SavedBetsFragment : BaseBindingFragment<SavedBetsBinding>() {

    // Scoped to the grandparent fragment, but created with this fragment's factory
    private val savedBetsModel by viewModels<SavedBetsViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() },
        factoryProducer = { defaultViewModelProviderFactory },
    )
    /**
     * These three models are activity-scoped, so a bet passed to them stays visible to other
     * fragments in the same activity.
     */
    private val selectionsModel by activityViewModels<KinoSelectionsViewModel>()
    private val parityModel by activityViewModels<KinoParityViewModel>()
    private val columnsModel by activityViewModels<KinoColumnsViewModel>()
    /**
     * Lazy, so the recycler view and the swipe callback share this one adapter instance.
     */
    private val adapter by lazy {
        PlaceBetAdapter {
            // This key must match the one the result listener registers in onCreate, or the
            // outcome is never received.
            savedBetsModel.onPlaceBetClicked("KINO_SAVED_BETS_PLACE_BET_RESULT", it)
        }
    }

    fun retainsBinding(): Boolean = true
    override fun createBinding(): SavedBetsBinding = SavedBetsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or false BUNDLE_PLACE_BET_RESULT is treated as a request to edit the bet.
        setFragmentResultListener("KINO_SAVED_BETS_PLACE_BET_RESULT") { _, result ->
            if (result.getBoolean("BUNDLE_PLACE_BET_RESULT")) {
                // From API 33 the typed getSerializable overload is used. Older versions use the
                // untyped call with a safe cast, so a value of another type becomes null.
                val voucherAfm = if (Build.VERSION.SDK_INT >= 33) {
                    result.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
                } else {
                    result.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
                }
                // voucherAfm is null when the extra is absent or of the wrong type.
                savedBetsModel.placeBet(voucherAfm)
            } else {
                savedBetsModel.editBet()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        observeViewModel()
        // Called only after the observers are attached.
        savedBetsModel.initSavedBets()
    }

    private fun observeViewModel() {
        with(savedBetsModel) {
            snackbar.observe(viewLifecycleOwner, this@SavedBetsFragment::showDialog)
            errorMessage.observe(viewLifecycleOwner) {
                showAlertDialog(it)
            }
            savedBets.observe(viewLifecycleOwner, this@SavedBetsFragment::updateSavedBets)
            bet.observe(viewLifecycleOwner) { bet ->
                when (bet.kinoCouponType) {
                    KinoCouponType.NORMAL -> selectionsModel.setBet(bet)
                    KinoCouponType.SIDEBETS_PARITY -> parityModel.setBet(bet)
                    KinoCouponType.SIDEBETS_COLUMNS -> columnsModel.setBet(bet)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        getBinding().recyclerView.apply {
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            // Turning off item animations means no animations run when the whole list is
            // refreshed.
            itemAnimator = null
            adapter = this@SavedBetsFragment.adapter
            // Tells the RecyclerView that adapter changes don't alter its own size.
            setHasFixedSize(true)

            // Setup swipe delete callback
            val callback = SwipeDeleteCallback(savedBetsModel::deleteSavedBet, this@SavedBetsFragment.adapter)
            // Swipe gestures on rows go to the callback, which reports deletions to
            // deleteSavedBet.
            ItemTouchHelper(callback).attachToRecyclerView(this)
        }
    }

    /**
     * Navigates from the parent fragment to the destination and arguments in [pair].
     */
    private fun showDialog(pair: Pair<Int, Bundle?>) {
        // If the fragment has no parent, the navigation event is dropped.
        this@SavedBetsFragment.parentFragment?.let { parent ->
            pair.let {
                with(parent.findNavController()) {
                    // first is the destination id and second its optional arguments. No nav
                    // options are passed.
                    this.navigate(it.first, it.second, null)
                }
            }
        }
    }

    private fun updateSavedBets(savedBets: List<SavedBetItem>) {
        adapter.run {
            submitList(savedBets)
            // Forces every row to rebind once the new list has been submitted.
            notifyDataSetChanged()
        }
    }
}
