/*
 * Inflates the top-up camera layout and looks up a title, an image preview, a progress bar and an
 * amount text. Unlike the other bindings here, the lookups run in property initializers, in
 * declaration order, while the constructor runs and before inflate returns.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_top_up_camera.xml. */
class FragmentTopUpCameraBinding private constructor(private val rootView: View) : ViewBinding {
    val titleTxt: TextView = rootView.findViewById(R.id.titleTxt)
    val previewView: ImageView = rootView.findViewById(R.id.previewView)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)
    val amountTxt: TextView = rootView.findViewById(R.id.amountTxt)
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentTopUpCameraBinding(inflater.inflate(R.layout.fragment_top_up_camera, null, false))
    }
}
