/*
 * Contract for turning a progress fraction into a shape drawn at a given size.
 */
package unnamed

import androidx.compose.ui.geometry.Size

@InterfaceMarker
interface ProgressShapeProvider {
    fun getProgressState(): StateHolder<Float>?

    fun transformProgress(progress: Float): Float

    fun createShape(progress: Float, size: Size): ProgressShape

    companion object
}
