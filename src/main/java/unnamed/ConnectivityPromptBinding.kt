/*
 * Binds the connectivity prompt layout: inflate creates the root without a parent, and the
 * constructor looks up the message text, the Bluetooth and location icons and buttons, and the
 * confirm button once, so every property refers to that one inflated tree.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/connectivity_prompt.xml. */
class ConnectivityPromptBinding private constructor(private val root: View) : ViewBinding {
    val connectivityPromptMessageTextView: TextView = root.findViewById(R.id.connectivityPromptMessageTextView)
    val bluetoothActivationIcon: ImageView = root.findViewById(R.id.bluetoothActivationIcon)
    val bluetoothActivationButton: Button = root.findViewById(R.id.bluetoothActivationButton)
    val locationActivationIcon: ImageView = root.findViewById(R.id.locationActivationIcon)
    val locationActivationButton: Button = root.findViewById(R.id.locationActivationButton)
    val confirmPrimaryButton: Button = root.findViewById(R.id.confirmPrimaryButton)

    override fun getRoot(): View = root

    companion object {
        /**
         * With a null parent, the root's layout_ attributes take effect only once a container adds
         * the view.
         */
        fun inflate(inflater: LayoutInflater): ConnectivityPromptBinding =
            ConnectivityPromptBinding(inflater.inflate(R.layout.connectivity_prompt, null, false))
    }
}
