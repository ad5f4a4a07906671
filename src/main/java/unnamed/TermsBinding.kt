package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/big_winnability_terms.xml. */
class TermsBinding(private val rootView: View, val header: TermsHeaderBinding, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TermsBinding {
            val root = inflater.inflate(R.layout.big_winnability_terms, null, false)
            val header = root.findViewById<View>(R.id.header)
            return TermsBinding(
                root,
                TermsHeaderBinding(header, header.findViewById(R.id.titleText), header.findViewById(R.id.closeButton)),
                root.findViewById(R.id.composeView),
            )
        }
    }
}

/** The terms screen's header: title and close button. */
class TermsHeaderBinding(private val rootView: View, val titleText: TextView, val closeButton: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
