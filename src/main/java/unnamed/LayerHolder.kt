package unnamed

/**
 * A wrapper to hold a GraphicsLayer.
 */
internal interface LayerHolder {
    /**
     * Nullable, so the holder may have no layer; check before use.
     */
    var layer: GraphicsLayerImpl?
}
