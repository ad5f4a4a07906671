/*
 * Shows a QR code and a title in a Compose bottom sheet. newInstance stores both strings in the
 * arguments bundle, and onCreate reads them back. onViewCreated then renders QRCodeDialogScreen
 * inside StoreTheme, whose close callback dismisses the sheet.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf

class QRCodeBottomSheetFragment :
    BindingBottomSheetDialogFragment<QrCodeBottomSheetBinding>() {

    private var qrCode = ""
    private var title: String = ""

    override fun isCancelable() = true

    override fun createBinding(): QrCodeBottomSheetBinding =
        QrCodeBottomSheetBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getString returns the empty default when the key is absent or mapped to null. So
            // calling newInstance with the default null title yields a title of "".
            qrCode = it.getString("qr_code", "")
            title = it.getString("title", "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The composition is tied to the view lifecycle rather than the fragment's, so it is
        // disposed when the view is destroyed even if the fragment instance survives.
        getBinding().composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
                viewLifecycleOwner
            )
        )

        getBinding().composeView.setContent {
            StoreTheme {
                QRCodeDialogScreen(
                    qrCode,
                    title,
                    onClose = { dismiss() }
                )
            }
        }

    }

    companion object {
        fun newInstance(
            qrCode: String,
            title: String? = null
        ): QRCodeBottomSheetFragment {
            return QRCodeBottomSheetFragment().apply {
                arguments = bundleOf(
                    "qr_code" to qrCode,
                    "title" to title
                )
            }
        }
    }
}
