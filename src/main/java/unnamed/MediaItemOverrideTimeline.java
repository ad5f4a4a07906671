/*
 * Wraps a Gh5 timeline and overwrites the media item of each window after the wrapped timeline has
 * filled that window.
 */
package unnamed;

/* Timeline whose windows report the given media item. */
public final class MediaItemOverrideTimeline extends androidx.media3.exoplayer.source.m {

  private final hO2 mediaItem;

  public MediaItemOverrideTimeline(Gh5 timeline, hO2 mediaItem) {
    super(timeline);
    this.mediaItem = mediaItem;
  }

  @Override
  public Gh5.c o(int windowIndex, Gh5.c window, long defaultPositionProjectionUs) {
    super.o(windowIndex, window, defaultPositionProjectionUs);
    window.c = mediaItem;
    // This stays null when mediaItem.b is null; otherwise it copies the h field of mediaItem.b.
    window.b = mediaItem.b != null ? mediaItem.b.h : null;
    return window;
  }
}
