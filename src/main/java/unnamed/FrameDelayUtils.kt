package unnamed

object FrameDelayUtils {
    /**
     * Wraps a GIF [source] in a [GifFrameFixingSource] when [enforceMinimumFrameDelay] is set;
     * otherwise returns [source] unchanged.
     */
    @JvmStatic
    fun withMinimumFrameDelay(
        source: ResourceScope,
        enforceMinimumFrameDelay: Boolean
    ): ResourceScope {
        // Only GIF sessions are wrapped. The wrapped result keeps the original network.
        return if (enforceMinimumFrameDelay && DecodeUtils.isGif(source.getSession())) {
            resourceScopeOf(GifFrameFixingSource(
                source.getSession()

            ).buffer(), source.getNetwork())
        } else source
    }
}
