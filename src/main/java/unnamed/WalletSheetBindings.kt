/*
 * Hand-written view bindings for the wallet's dialogs and sheets, each with a private constructor
 * and an inflate factory. The first three inflate the same compose_sheet layout, whose root must
 * be a ComposeView. The rest look up their child views by id in the constructor, so each id must
 * exist in its layout with the declared view class, or construction throws. Every inflate passes
 * no parent, so the XML root's layout parameters are not resolved until the caller attaches the
 * view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/compose_sheet.xml for the bet barcode sheet. */
class BetBarcodeDialogBinding private constructor(val composeView: ComposeView) : ViewBinding {
    /**
     * The ComposeView is both the root and the only view held; callers set its content.
     */
    override fun getRoot(): View = composeView

    companion object {
        /**
         * The cast throws ClassCastException if compose_sheet's root is not a ComposeView.
         */
        fun inflate(inflater: LayoutInflater) = BetBarcodeDialogBinding(inflater.inflate(R.layout.compose_sheet, null, false) as ComposeView)
    }
}

/** View binding of res/layout/compose_sheet.xml for the voucher sheet. */
class VoucherDialogBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        /**
         * Uses the same layout and cast as BetBarcodeDialogBinding.
         */
        fun inflate(inflater: LayoutInflater) = VoucherDialogBinding(inflater.inflate(R.layout.compose_sheet, null, false) as ComposeView)
    }
}

/** View binding of res/layout/compose_sheet.xml for the success sheets (claim, saved bet). */
class SuccessfulActionBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        /**
         * Uses the same layout and cast as BetBarcodeDialogBinding.
         */
        fun inflate(inflater: LayoutInflater) = SuccessfulActionBinding(inflater.inflate(R.layout.compose_sheet, null, false) as ComposeView)
    }
}

/** View binding of res/layout/claim_dialog.xml. */
class ClaimDialogBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * These lookups run when the binding is built. A missing id fails here with a
     * NullPointerException, not later when the view is used.
     */
    val claimTitle: TextView = rootView.findViewById(R.id.claimTitle)
    val statusView: ImageView = rootView.findViewById(R.id.statusView)
    val statusTxt: TextView = rootView.findViewById(R.id.statusTxt)
    val depositSelectionTxt: TextView = rootView.findViewById(R.id.depositSelectionTxt)
    val barcodeSelectionTxt: TextView = rootView.findViewById(R.id.barcodeSelectionTxt)
    val confirmBtn: Button = rootView.findViewById(R.id.confirmBtn)
    val cancelBtn: Button = rootView.findViewById(R.id.cancelBtn)
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflated with a null parent and attachToRoot false, so the caller must add the root to a
         * window or container itself.
         */
        fun inflate(inflater: LayoutInflater) = ClaimDialogBinding(inflater.inflate(R.layout.claim_dialog, null, false))
    }
}

/** View binding of res/layout/claim_wallet_limit.xml. */
class ClaimWalletLimitBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each field's declared class is checked at assignment, so a view of another class under this
     * id throws ClassCastException.
     */
    val closeButton: ImageView = rootView.findViewById(R.id.closeButton)
    val barcodeOptionCard: TextView = rootView.findViewById(R.id.barcodeOptionCard)
    val withdrawOptionCard: TextView = rootView.findViewById(R.id.withdrawOptionCard)
    val confirmButton: Button = rootView.findViewById(R.id.confirmButton)
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = ClaimWalletLimitBinding(inflater.inflate(R.layout.claim_wallet_limit, null, false))
    }
}

/** View binding of res/layout/withdraw_dialog.xml. */
class WithdrawBinding private constructor(private val rootView: View) : ViewBinding {
    val closeButton: ImageView = rootView.findViewById(R.id.closeButton)
    val balanceTxt: TextView = rootView.findViewById(R.id.balanceTxt)
    val statusView: ImageView = rootView.findViewById(R.id.statusView)
    val statusTxt: TextView = rootView.findViewById(R.id.statusTxt)
    /**
     * allBalanceRadio and partialRadio are held as TextView, which also accepts a RadioButton or
     * any other TextView subclass in the layout.
     */
    val allBalanceRadio: TextView = rootView.findViewById(R.id.allBalanceRadio)
    /**
     * The only EditText among these bindings.
     */
    val partialEditTxt: EditText = rootView.findViewById(R.id.partialEditTxt)
    val partialRadio: TextView = rootView.findViewById(R.id.partialRadio)
    val confirmButton: Button = rootView.findViewById(R.id.confirmButton)
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = WithdrawBinding(inflater.inflate(R.layout.withdraw_dialog, null, false))
    }
}

/** View binding of res/layout/missing_bets.xml. */
class MissingBetsBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * missing_bets exposes only its retry button.
     */
    val retryButton: Button = rootView.findViewById(R.id.retryButton)
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = MissingBetsBinding(inflater.inflate(R.layout.missing_bets, null, false))
    }
}

/** View binding of res/layout/save_bet.xml. */
class SaveBetBinding private constructor(private val rootView: View) : ViewBinding {
    val closeButton: ImageView = rootView.findViewById(R.id.closeButton)
    val contentText: TextView = rootView.findViewById(R.id.contentText)
    val saveButton: Button = rootView.findViewById(R.id.saveButton)
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = SaveBetBinding(inflater.inflate(R.layout.save_bet, null, false))
    }
}

/** View binding of res/layout/fragment_wallet.xml (the wallet sheet and the wallet screen). */
class FragmentWalletBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Holds a fragment container, a loading overlay and a ComposeView, all found in one layout.
     */
    val navHostFragment: FragmentContainerView = rootView.findViewById(R.id.navHostFragment)
    val loadingGroup: FrameLayout = rootView.findViewById(R.id.loadingGroup)
    val composeView: ComposeView = rootView.findViewById(R.id.composeView)
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflated with no parent, like the other bindings here.
         */
        fun inflate(inflater: LayoutInflater) = FragmentWalletBinding(inflater.inflate(R.layout.fragment_wallet, null, false))
    }
}
