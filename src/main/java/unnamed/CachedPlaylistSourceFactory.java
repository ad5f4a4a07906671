/*
 * Decorates another hI1 factory. Both a() and b() take the parser that the delegate returns and
 * wrap it in an Ic1 together with the same key list, so the default and variant-specific paths get
 * the same treatment.
 */
package unnamed;

import java.util.List;

/**
 * Wraps the parsers created by the delegate factory together with the given keys.
 */
public final class CachedPlaylistSourceFactory implements hI1 {
    private final hI1 delegate;
    private final List<jW4> keys;

    public CachedPlaylistSourceFactory(
            hI1 delegate,
            List<jW4> keys) {
        this.delegate = delegate;
        // The list is stored as given, and this same reference is passed to every Ic1 the factory
        // creates.
        this.keys = keys;
    }

    @Override
    public com.google.android.exoplayer2.upstream.d.a<fI1> a() {
        return new Ic1<>(delegate.a(), keys);
    }

    @Override
    public com.google.android.exoplayer2.upstream.d.a<fI1> b(com.google.android.exoplayer2.source.hls.playlist.e selectedVariant, com.google.android.exoplayer2.source.hls.playlist.d hlsUrl) {
        return new Ic1<>(delegate.b(selectedVariant, hlsUrl), keys);
    }

}
