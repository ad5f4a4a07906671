/*
 * Contract for a seekable position source with a ratio helper and a listener.
 */
package unnamed;

public interface PlaybackTimer {
    float ratio(long relative, long total);

    long getPosition();

    void reset();

    void seekTo(long position);

    void setListener(PlaybackEvents.Listener listener);
}
