package unnamed

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/** Draws the store markers and their clusters on the store map. */
class StoreRenderer(
    context: Context,
    map: GoogleMap?,
    clusterManager: ClusterManager<StoreClusterItem>,
) : DefaultClusterRenderer<StoreClusterItem>(context, map, clusterManager)
