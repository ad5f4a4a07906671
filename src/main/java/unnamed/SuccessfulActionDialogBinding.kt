package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/successful_action_dialog.xml. */
class SuccessfulActionDialogBinding private constructor(
    private val rootView: View,
    val closeButton: ImageView,
    val successInfoTxt: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): SuccessfulActionDialogBinding {
            val root = inflater.inflate(R.layout.successful_action_dialog, null, false)
            return SuccessfulActionDialogBinding(
                root,
                root.findViewById(R.id.closeButton),
                root.findViewById(R.id.successInfoTxt),
            )
        }
    }
}
