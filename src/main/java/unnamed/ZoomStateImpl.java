package unnamed;

class ZoomStateImpl implements ZoomState {

    private final float minZoomRatio;
    private final float maxZoomRatio;
    private float linearZoom;
    /**
     * Both stay 0 until setZoomRatio assigns them together.
     */
    private float zoomRatio;

    /**
     * Constructs a fixed value zoom state
     *
     * @param maxZoomRatio maximum possible range for zoom
     * @param minZoomRatio minimum possible range for zoom
     */
    ZoomStateImpl(float maxZoomRatio, float minZoomRatio) {
        // Arguments arrive max first, then min.
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    /**
     * Gets the translated linear zoom from a given zoom ratio.
     *
     * <p>This translation will be in conjunction with the zoom ratio range.
     */
    private float toLinearZoom(float zoomRatio) {
        float max = this.maxZoomRatio;
        float min = this.minZoomRatio;
        // Equal bounds would make the formula 0/0 (NaN), so 0 is returned instead.
        if (max == min) {
            return 0f;
        }
        // Exact endpoints return exact 1 and 0 rather than a rounded float result.
        if (zoomRatio == max) {
            return 1.0f;
        }
        if (zoomRatio == min) {
            return 0f;
        }
        final float invertedZoomRatio = 1 / zoomRatio;
        final float invertedMaxZoomRatio = 1 / max;
        final float invertedMinZoomRatio = 1 / min;

        // Linear in the reciprocal of the ratio. Example: min 1, max 4, ratio 2 gives (0.5 - 1) /
        // (0.25 - 1) = 0.667.
        final float linearZoom = (invertedZoomRatio - invertedMinZoomRatio)
                / (invertedMaxZoomRatio - invertedMinZoomRatio);

        return linearZoom;
    }

    @Override
    public float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    @Override
    public float getLinearZoom() {
        return this.linearZoom;
    }

    @Override
    public float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override
    public float getZoomRatio() {
        return this.zoomRatio;
    }

    /**
     * Sets the {@link ZoomState}'s {@link ZoomState#getZoomRatio()} value,
     * also automatically assigns the {@link ZoomState#getLinearZoom()} equivalent
     * in order to keep these two values in sync.
     *
     * @param zoomRatio the zoom ratio,
     *                  the value assigned needs to be between the max and min possible
     *                  limit of the current camera configuration.
     */
    void setZoomRatio(float zoomRatio) {
        // Both bounds are inclusive, and out-of-range values leave both fields unchanged.
        if (zoomRatio > this.maxZoomRatio || zoomRatio < this.minZoomRatio) {
            throw new IllegalArgumentException("Requested zoomRatio " + zoomRatio
                    + " is not within valid range [" + this.minZoomRatio + " , " + this.maxZoomRatio + "]");
        }
        this.zoomRatio = zoomRatio;
        this.linearZoom = toLinearZoom(zoomRatio);
    }
}
