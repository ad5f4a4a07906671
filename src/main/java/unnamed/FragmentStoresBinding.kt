/*
 * Inflates the store map layout and exposes the map, a details card with its close button, text
 * fields and action texts, plus the toolbar as a nested StoresToolbarBinding. inflate finds the
 * toolbar by R.id.toolbar and binds it, then finds every other view from the ConstraintLayout
 * root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.MapView

/** View binding of res/layout/fragment_stores.xml. */
class FragmentStoresBinding private constructor(
    private val rootView: ConstraintLayout,
    val toolbar: StoresToolbarBinding,
    val mapView: MapView,
    val detailsCard: View,
    val closeButton: ImageView,
    val idText: TextView,
    val distanceText: TextView,
    val addressText: TextView,
    val directionsButton: TextView,
    val callTxt: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentStoresBinding {
            val root = inflater.inflate(R.layout.fragment_stores, null, false) as ConstraintLayout
            // The Maps MapView expects its owner to forward lifecycle calls such as onCreate,
            // onResume and onDestroy; this binding only finds it, so the hosting fragment must do
            // that forwarding.
            return FragmentStoresBinding(
                root,
                StoresToolbarBinding.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.mapView),
                root.findViewById(R.id.detailsCard),
                root.findViewById(R.id.closeButton),
                root.findViewById(R.id.idText),
                root.findViewById(R.id.distanceText),
                root.findViewById(R.id.addressText),
                root.findViewById(R.id.directionsButton),
                root.findViewById(R.id.callTxt),
            )
        }
    }
}

/** View binding of res/layout/stores_toolbar.xml (the store map's toolbar). */
class StoresToolbarBinding private constructor(
    private val rootView: View,
    val title: TextView,
    val backButton: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Here title comes before backButton, unlike the other toolbar bindings; the lookups
         * follow the constructor's parameter order.
         */
        fun bind(root: View) = StoresToolbarBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.backButton))
    }
}
