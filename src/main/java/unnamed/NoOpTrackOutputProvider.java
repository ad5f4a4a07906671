/*
 * A track output provider that discards everything: each track call returns a new no-op output.
 */
package unnamed;

public final class NoOpTrackOutputProvider implements TrackOutputProvider {

    @Override
    public void seekMap(SeekMap seekMap) {}

    @Override
    public TrackOutput track(int id, int type) {
        return new NoOpTrackOutput();
    }

    @Override
    public void endTracks() {}
}
