/*
 * Binds the QR code bottom sheet, whose layout root is the ComposeView that hosts its content.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/qr_code_bottom_sheet.xml. */
class QrCodeBottomSheetBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        /**
         * Inflates with no parent and casts the root, so a layout whose root isn't a ComposeView
         * fails here.
         */
        fun inflate(inflater: LayoutInflater): QrCodeBottomSheetBinding =
            QrCodeBottomSheetBinding(inflater.inflate(R.layout.qr_code_bottom_sheet, null, false) as ComposeView)
    }
}
