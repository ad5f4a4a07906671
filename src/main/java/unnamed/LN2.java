package unnamed;

public abstract class LN2 extends T10 {

  /**
   * The index of this chunk, or -1 if it is not known.
   */
  public final long j;

  public LN2(
      Zt0 dataSource,
      com.google.android.exoplayer2.upstream.a dataSpec,
      com.google.android.exoplayer2.U trackFormat,
      int trackSelectionReason,
      Object trackSelectionData,
      long startTimeUs,
      long endTimeUs,
      long chunkIndex) {
    super(
        dataSource,
        dataSpec,
        1,
        trackFormat,
        trackSelectionReason,
        trackSelectionData,
        startTimeUs,
        endTimeUs);
    Bn.e(trackFormat);
    this.j = chunkIndex;
  }

  /**
   * Returns the index following this chunk, or -1 if it is not known.
   */
  public long g() {
    return j != -1 ? j + 1 : -1;
  }

  public abstract boolean h();
}
