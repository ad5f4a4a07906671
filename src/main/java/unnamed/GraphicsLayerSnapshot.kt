/*
 * Holds nine graphics-layer properties so that one moment's values can be read from a
 * GraphicsLayerScope, copied into another snapshot and compared field by field. With two
 * snapshots, a change in the layer's scale, translation, alpha, shadow, rotation, camera distance
 * or origin can be detected.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

private class GraphicsLayerSnapshot {
    private var scaleX: Float = 1f
    private var scaleY: Float = 1f
    private var translationX: Float = 0f
    private var translationY: Float = 0f
    private var alpha: Float = 0f
    private var shadowElevation: Float = 0f
    private var rotationZ: Float = 0f
    private var cameraDistance: Float = 8f
    private var transformOrigin: TransformOrigin = TransformOrigin.Center

    /**
     * Copies every stored field, so afterwards equalTo(other) returns true unless some value is
     * NaN.
     */
    fun copyFrom(other: GraphicsLayerSnapshot) {
        scaleX = other.scaleX
        scaleY = other.scaleY
        alpha = other.alpha
        translationX = other.translationX
        translationY = other.translationY
        shadowElevation = other.shadowElevation
        rotationZ = other.rotationZ
        cameraDistance = other.cameraDistance
        transformOrigin = other.transformOrigin
    }

    fun captureFrom(scope: GraphicsLayerScope) {
        scaleX = scope.scaleX
        scaleY = scope.scaleY
        alpha = scope.alpha
        translationX = scope.translationX
        translationY = scope.translationY
        shadowElevation = scope.shadowElevation
        rotationZ = scope.rotationZ
        cameraDistance = scope.cameraDistance
        transformOrigin = scope.transformOrigin
    }

    /**
     * Floats compare by primitive equality: 0f equals -0f, but NaN in any field makes the result
     * false even against the same snapshot.
     */
    fun equalTo(other: GraphicsLayerSnapshot): Boolean {
        return (scaleX == other.scaleX &&
                scaleY == other.scaleY &&
                alpha == other.alpha &&
                translationX == other.translationX &&
                translationY == other.translationY &&
                shadowElevation == other.shadowElevation &&
                rotationZ == other.rotationZ &&
                cameraDistance == other.cameraDistance &&
                transformOrigin == other.transformOrigin)
    }
}
