/*
 * Runs the Kino live draw screen by wiring dialog results, view setup and view model state
 * together. In onCreate it registers fragment result listeners that pass the outcomes of the place
 * bet, claim, barcode, withdraw and wallet limit dialogs to the view model. Adapter clicks reach
 * the view model, which emits a destination and bundle on messageIdLive. showDialog navigates
 * there, and the dialog answers under the same request key the click handler passed in.
 * onViewCreated binds views, attaches LiveData observers, then starts loading, and onDestroyView
 * stops the view model's timer.
 */
package gr.dorberen.store.ui.livedraw

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import timber.log.Timber
import unnamed.BaseFragment
import unnamed.BetListItem
import unnamed.ColorPalette
import unnamed.GameCell
import unnamed.KinoBallItem
import unnamed.KinoCouponAdapter
import unnamed.KinoLiveDrawBinding
import unnamed.KinoLiveDrawBoardItem
import unnamed.R
import unnamed.StoreTheme
import unnamed.equalizeTextSize
import unnamed.fadeInAll
import unnamed.fadeOutAll
import unnamed.navigateToIdSafely
import unnamed.setKeyValueText
import unnamed.showAlertDialog
import unnamed.showSystemBars
import unnamed.showTextDialog

class KinoLiveDrawFragment : BaseFragment<KinoLiveDrawBinding>() {

    val navItemId: Int
        get() = 6
    val showsTopBar: Boolean
        get() = true
    val showsBottomBar: Boolean
        get() = true

    /**
     * Scoped to the fragment, so the same instance serves the listeners registered in onCreate and
     * the observers attached in onViewCreated, and it outlives view recreation.
     */
    private val viewModel: KinoLiveDrawViewModel by viewModels()

    /**
     * Created lazily on first access in setupViews and kept for the fragment's lifetime, so a
     * recreated RecyclerView is attached to the same adapter. Bet taps toggle selection in the
     * view model, while claim and place taps go through the handlers below.
     */
    private val adapter by lazy {
        KinoCouponAdapter(
            onBetClicked = { viewModel.toggleBetSelection(it) },
            onClaimBetClicked = { onClaimBetClicked(it) },
            onPlaceBetClicked = { onPlaceBetClicked(it) },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate rather than onViewCreated, so each key has one listener per
        // fragment instance. Results delivered while the view is rebuilt still arrive. This key is
        // the same string passed to handlePlaceBetClick.
        setFragmentResultListener("LIVE_DRAW_PLACE_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) {
                // The typed getSerializable overload exists only from API 33. Older versions use
                // the deprecated call with a safe cast, which yields null for a missing or foreign
                // value, and that null is passed on to placeBet.
                val persistedLoyaltyVoucherAction = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
                }
                // getBoolean returns false when the flag is absent, so a result without it places
                // no bet.
                viewModel.placeBet(persistedLoyaltyVoucherAction)
            }
        }

        // The key matches onClaimBetClicked. The deposit and barcode flags are checked
        // independently, so a bundle with both set runs the deposit handling and then the barcode
        // handling. amountText is null when the string is absent.
        setFragmentResultListener("LIVE_DRAW_CLAIM_REQUEST_KEY") { _, bundle ->
            val isClaimDeposit = bundle.getBoolean("BUNDLE_CLAIM_DEPOSIT_RESULT")
            val amountText = bundle.getString("BUNDLE_SUCCESS_CLAIM_TEXT_RESULT")
            val isClaimBarcode = bundle.getBoolean("BUNDLE_CLAIM_BARCODE_RESULT")

            if (isClaimDeposit) {
                viewModel.handleClaimDepositMethod(amountText)
            }

            if (isClaimBarcode) {
                viewModel.handleClaimShowBarcodeMethod()
            }
        }

        setFragmentResultListener("LIVE_DRAW_BET_BARCODE_REQUEST_KEY") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_BET_BARCODE_ACTION_DISMISS")) {
                viewModel.handleBetBarcodeDismissed()
            }
        }

        // Missing entries default to 0.0 and false, and both values are forwarded unchecked.
        setFragmentResultListener("LIVE_DRAW_WITHDRAW_REQUEST_KEY") { _, bundle ->
            val amount = bundle.getDouble("WITHDRAW_AMOUNT_RESULT")
            val isAllBalance = bundle.getBoolean("WITHDRAW_ALL_BALANCE_RESULT")
            viewModel.withdrawBalance(isAllBalance, amount)
        }

        setFragmentResultListener("KINO_LIVE_WALLET_LIMIT_EXCEEDED_REQUEST_KEY") { _, bundle ->
            val isBarcode = bundle.getBoolean("BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_BARCODE_RESULT")
            val isWithdraw = bundle.getBoolean("BUNDLE_CLAIM_WALLET_LIMIT_EXCEEDED_WITHDRAW_RESULT")

            // Barcode handling runs before withdraw handling when both flags are true.
            if (isBarcode) viewModel.handleClaimShowBarcodeMethod()
            if (isWithdraw) viewModel.handleClaimWithdrawMethod()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The system bars are shown again only while the fragment is still attached to an
        // activity. The timer is stopped with the view, even though the view model itself lives
        // on.
        activity?.let { showSystemBars(it) }
        viewModel.stopTimer()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Views and observers are set up before the view model is asked to load, so its first
        // emissions land on bound views.
        setupViews()
        observeViewModel()
        viewModel.initialize()
        viewModel.getLiveDraw()
    }

    override fun createBinding() = KinoLiveDrawBinding.inflate(layoutInflater)

    private fun setupViews() {
        binding.backButton.setOnClickListener { findNavController().navigateUp() }

        binding.betsRecyclerView.apply {
            // Without an item animator, resubmitted lists update rows without change animations.
            itemAnimator = null
            setHasFixedSize(true)
            adapter = this@KinoLiveDrawFragment.adapter
        }

        // The Compose board reads the view model directly rather than through the observers below.
        binding.liveDrawBoardComposeView.setContent {
            StoreTheme {
                KinoLiveDrawBoardItem(viewModel = viewModel)
            }
        }
    }

    /**
     * first is a navigation destination id and second its optional arguments.
     */
    private fun showDialog(pair: Pair<Int, Bundle?>) {
        findNavController().navigateToIdSafely(pair.first, pair.second)
    }

    private fun setKeyValue(
        textView: TextView,
        key: String,
        value: String,
    ) {
        // The key is drawn in the normal style and the value in the highlighted style.
        textView.setKeyValueText(key, value, R.style.normal, R.style.highlighted)
    }

    private fun showLiveDrawColumnsBoard(numbers: List<GameCell>) {
        binding.liveDrawColumnsBoard.setNumbers(numbers)
    }

    private fun showLiveDrawParitiesBoard(numbers: List<KinoBallItem>) {
        // The board receives its own mutable copy instead of the LiveData value.
        binding.liveDrawParitiesBoard.paritiesList = numbers.toMutableList()
    }

    private fun toggleDrawStartingIndicator(isVisible: Boolean) {
        val isViewAlreadyVisible = binding.liveDrawStartsShortlyTxt.visibility == View.VISIBLE

        // Nothing to hide when the indicator is already gone
        if (!(isViewAlreadyVisible || isVisible)) {
            return
        }

        // The text and the progress indicator always fade together.
        val viewList = listOf(binding.liveDrawStartsShortlyTxt, binding.liveDrawStartsShortlyIndicator)

        if (isVisible) {
            viewList.fadeInAll()
        } else {
            viewList.fadeOutAll {}
        }
    }

    /**
     * true animates the background from the accent colour to the background colour over 600 ms and
     * shows the border. false runs the reverse animation and hides the border. The listener uses
     * bindingOrNull because the animator can keep ticking after the view is destroyed.
     */
    private fun updateKinoBonusBorderView(extraAchieved: Boolean) {
        try {
            val startColor: Int
            val endColor: Int

            if (extraAchieved) {
                startColor = ContextCompat.getColor(requireContext(), ColorPalette.kino_bonus_accent)
                endColor = ContextCompat.getColor(requireContext(), ColorPalette.kino_bonus_background)

                bindingOrNull?.kinoBonusBorder?.visibility = View.VISIBLE
            } else {
                startColor = ContextCompat.getColor(requireContext(), ColorPalette.kino_bonus_background)
                endColor = ContextCompat.getColor(requireContext(), ColorPalette.kino_bonus_accent)

                bindingOrNull?.kinoBonusBorder?.visibility = View.GONE
            }

            val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
            colorAnimator.duration = 600
            colorAnimator.addUpdateListener { animator ->
                bindingOrNull?.kinoBonusBackground?.setBackgroundColor(animator.animatedValue as Int)
            }
            colorAnimator.start()
        } catch (e: Exception) {
            Timber.tag(KinoLiveDrawFragment::class.simpleName.toString()).e(e)
        }
    }

    private fun onClaimBetClicked(claimBet: BetListItem) {
        viewModel.handleBetResult("LIVE_DRAW_CLAIM_REQUEST_KEY", claimBet)
    }

    private fun onPlaceBetClicked(placeBet: BetListItem) {
        viewModel.handlePlaceBetClick("LIVE_DRAW_PLACE_BET_RESULT", placeBet)
    }

    private fun observeViewModel() {
        viewModel.messageIdLive.observe(viewLifecycleOwner, ::showDialog)
        viewModel.messageEventsLive.observe(viewLifecycleOwner) { messageId ->
            showAlertDialog(messageId)
        }
        viewModel.resultEventsLive.observe(viewLifecycleOwner) { (title, message) ->
            showTextDialog(title, message)
        }
        viewModel.betsLive.observe(viewLifecycleOwner) { it ->
            Timber.tag(KinoLiveDrawFragment::class.simpleName.toString()).d("Submitting")
            // Each item is copied before submission, so the adapter never holds the same instances
            // the view model keeps.
            adapter.submitList(it.map { it.copy() })
        }
        viewModel.drawTimeLive.observe(viewLifecycleOwner) { updateValueTextView ->
            binding.drawTimeLabelTxt.text = getString(R.string.kino_live_time)
            binding.drawTimeValueTxt.text = updateValueTextView
        }
        viewModel.drawNumberLive.observe(viewLifecycleOwner) { updateValueTextView ->
            binding.drawNumberLabelTxt.text = getString(R.string.kino_live_draw)
            binding.drawNumberValueTxt.text = updateValueTextView
        }
        viewModel.drawDateLive.observe(viewLifecycleOwner) { result ->
            binding.drawDateLabelTxt.text = getString(R.string.kino_live_date)
            setKeyValue(binding.drawDateValueTxt, result.first, result.second)
        }
        // Text sizes are equalized only here, after this value arrives. The four labels share one
        // size and the four values share another.
        viewModel.selectedBetLabelLive.observe(viewLifecycleOwner) { result ->
            binding.currentTimeLabelTxt.text = getString(R.string.kino_live_title)
            setKeyValue(binding.currentTimeValueTxt, result.first, result.second)

            equalizeTextSize(
                binding.drawNumberLabelTxt,
                binding.drawTimeLabelTxt,
                binding.drawDateLabelTxt,
                binding.currentTimeLabelTxt,
            )

            equalizeTextSize(
                binding.drawNumberValueTxt,
                binding.drawTimeValueTxt,
                binding.drawDateValueTxt,
                binding.currentTimeValueTxt,
            )
        }
        // The remaining observers pass each emission straight to the matching view helper;
        // loadingLive drives the bonus border animation.
        viewModel.columnsLive.observe(viewLifecycleOwner) { showLiveDrawColumnsBoard(numbers = it) }
        viewModel.parityLive.observe(viewLifecycleOwner) { showLiveDrawParitiesBoard(numbers = it) }
        viewModel.actionButtonsLive.observe(viewLifecycleOwner) { toggleDrawStartingIndicator(isVisible = it) }
        viewModel.loadingLive.observe(viewLifecycleOwner) { updateKinoBonusBorderView(extraAchieved = it) }
    }
}
