package gr.dorberen.store.ui.wallet.camera

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import gr.dorberen.store.stub.CameraDevice
import kotlinx.coroutines.launch
import unnamed.BaseBindingFragment
import unnamed.FragmentTopUpCameraBinding
import unnamed.R
import unnamed.navigateToAction
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog

/**
 * The camera screen of the wallet (WalletDirections.actionWalletToCamera): it shows what the
 * camera sees and reads the barcodes in its frames; a code read is handed to the camera's view
 * model as its action says (a voucher's cash-in, a ticket's winnings).
 */
class TopUpCameraFragment : BaseBindingFragment<FragmentTopUpCameraBinding>() {
    private val args: TopUpCameraFragmentArgs by navArgs()
    private val viewModel: CameraViewModel by viewModels()
    private var lastCode: String? = null

    override fun createBinding() = FragmentTopUpCameraBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            action.observe(viewLifecycleOwner) { getBinding().titleTxt.setText(it.titleRes) }
            progress.observe(viewLifecycleOwner) { getBinding().progressBar.isVisible = it }
            errorMessage.observe(viewLifecycleOwner) { lastCode = null; showAlertDialog(it) }
            amount.observe(viewLifecycleOwner) { getBinding().amountTxt.text = getString(R.string.camera_topped_up, it) }
            navigation.observe(viewLifecycleOwner) { findNavController().navigateToAction(it) }
            dialog.observe(viewLifecycleOwner) { findNavController().navigateToIdSafely(it.first, it.second, it.third) }
            fragment.observe(viewLifecycleOwner) { findNavController().navigateToIdSafely(it.first, it.second) }
            postAction(args.action)
        }
        val frames = CameraDevice.open()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                frames.collect(::onFrame)
            }
        }
    }

    /** Shows the frame and reads the barcode in it; a code is handed on once, until an error lets it be read again. */
    private fun onFrame(frame: Bitmap) {
        getBinding().previewView.setImageBitmap(frame)
        val code = decode(frame) ?: return
        if (code == lastCode) return
        lastCode = code
        viewModel.handleAction(args.action, code, args.topUpOriginUiType)
    }

    private fun decode(frame: Bitmap): String? {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels)))).text
        } catch (e: Exception) {
            null
        }
    }
}
