package unnamed;

import java.util.concurrent.TimeoutException;

/**
 * Adjusts and offsets sample timestamps.
 */
public final class TimestampAdjuster {

  /**
   * Special values for {@code firstSampleTimestampUs}.
   */
  /* package */ static final long DO_NOT_OFFSET = Long.MAX_VALUE;
  /* package */ static final long SHARED_PTS_BASE_REQUEST = DO_NOT_OFFSET - 1;
  /** Marker for a timestamp or offset that is not set. */
  /* package */ static final long UNSET = -9223372036854775807L;

  /**
   * The first 33 bits of a 90 kHz clock are used, so all 90 kHz timestamps are wrapped within a
   * 33 bit range.
   */
  private static final long MAX_PTS_PLUS_ONE = 1L << 33;
  private static final long PTS_PER_SECOND = 90000L;

  /**
   * Holds a microsecond target, DO_NOT_OFFSET, or SHARED_PTS_BASE_REQUEST.
   */
  private long firstSampleTimestampUs;

  /**
   * Only read in SHARED_PTS_BASE_REQUEST mode. It must be set on the thread that later makes the
   * first adjustTimestamp call, or the null check there fails.
   */
  private final ThreadLocal<Long> threadLocalTimestamp;
  private long lastAdjustedTimestampUs;
  private long timestampOffsetUs;

  /**
   * Returns the given 90 kHz clock PTS converted to microseconds.
   *
   * @param pts The PTS to represent as a timestamp in microseconds.
   * @return The corresponding timestamp in microseconds.
   */
  public static long ptsToUs(final long pts) {
    // Truncating division. For example, 90000 PTS gives 1000000 us, and 1 PTS gives 11 us.
    return (pts * 1000000L) / PTS_PER_SECOND;
  }

  /**
   * Returns the given timestamp in microseconds converted to a 90 kHz clock PTS.
   *
   * @param us The timestamp to represent as a PTS.
   * @return The corresponding PTS.
   */
  public static long usToPts(final long us) {
    // Truncates, so a round trip can lose precision. For example, 1000000 us gives 90000, and 11
    // us gives 0.
    return (us * PTS_PER_SECOND) / 1000000L;
  }

  /**
   * Returns the given 64 bits timestamp converted into a wrapped 33 bits PTS.
   *
   * @param us The timestamp to represent as a wrapped PTS.
   * @return The corresponding PTS.
   */
  public static long usToWrappedPts(final long us) {
    // 8589934592 is 2^33, the same value as MAX_PTS_PLUS_ONE. A negative input gives a negative
    // remainder.
    return usToPts(us) % 8589934592L;
  }


  /**
   * @param firstSampleTimestampUs The desired timestamp for the first sample, in microseconds, or
   *     {@link #DO_NOT_OFFSET} or {@link #SHARED_PTS_BASE_REQUEST}.
   */
  public TimestampAdjuster(final long firstSampleTimestampUs) {
    this.threadLocalTimestamp = new ThreadLocal<>();
    reset(firstSampleTimestampUs);
  }

  /**
   * Offsets a timestamp in microseconds, initializing the offset on the first call.
   *
   * @param timestamp The timestamp to offset, in microseconds.
   * @return The offset microsecond timestamp.
   */
  public synchronized long adjustTimestamp(final long timestamp) {
    // UNSET passes through and leaves lastAdjustedTimestampUs unchanged.
    if (timestamp == UNSET) {
      return UNSET;
    }

    if (!this.isInitialized()) {
      // First sample in a sequence, initialize timestamp offset.
      if (firstSampleTimestampUs == SHARED_PTS_BASE_REQUEST) {
        // For example, a base of 5000000 and a first timestamp of 2000000 give an offset of
        // 3000000.
        this.timestampOffsetUs = Preconditions.checkNotNull(threadLocalTimestamp.get()) - timestamp;
      } else {
        this.timestampOffsetUs = firstSampleTimestampUs - timestamp;
      }
      // Wakes threads blocked in waitUntilInitialized.
      this.notifyAll();
    }

    // Stores the timestamp before the offset is added, so getAdjustedLastTimestamp adds the offset
    // back.
    lastAdjustedTimestampUs = timestamp;
    return timestamp + timestampOffsetUs;
  }

  /**
   * Adjusts a wrapped 33-bit 90 kHz timestamp, using the wrap closest to the last adjusted
   * timestamp.
   */
  public synchronized long
      adjustWrappedTimestamp(final long pts) {
    if (pts == UNSET) {
      return UNSET;
    }

    if (lastAdjustedTimestampUs != UNSET) {
      // The wrap count for the current PTS may be closestWrapCount or (closestWrapCount - 1), and
      // we need to snap to the one closest to the last adjusted timestamp.
      final long lastPts = usToPts(lastAdjustedTimestampUs);
      // For example, if lastPts is 2^33-10 and pts is 5, the count is 1. The candidates are 5 and
      // 2^33+5, and the second is picked because it is 15 away.
      final long closestWrapCount = (lastPts + (MAX_PTS_PLUS_ONE / 2)) / MAX_PTS_PLUS_ONE;
      final long candidate1 = pts + (closestWrapCount - 1) * MAX_PTS_PLUS_ONE;
      final long candidate2 = pts + closestWrapCount * MAX_PTS_PLUS_ONE;
      // Ties go to the later wrap.
      final long ptsWrapBelow =
          Math.abs(candidate1 - lastPts) < Math.abs(candidate2 - lastPts)
          ? candidate1
          : candidate2;
      return adjustTimestamp(ptsToUs(ptsWrapBelow));
    }

    return adjustTimestamp(ptsToUs(pts));
  }

  /**
   * Adjusts a wrapped 33-bit 90 kHz timestamp, using the first wrap that is not before the last
   * adjusted timestamp.
   */
  public synchronized long
      adjustWrappedTimestampCeil(final long pts) {
    if (pts == UNSET) {
      return UNSET;
    }

    if (lastAdjustedTimestampUs != UNSET) {
      // The wrap count for the current PTS may be closestWrapCount or (closestWrapCount + 1), and
      // we take the first one that is not before the last adjusted timestamp.
      final long lastPts = usToPts(lastAdjustedTimestampUs);
      // For example, if lastPts is 2^33+100 and pts is 50, candidate1 (2^33+50) is behind, so
      // 2*2^33+50 is used.
      final long closestWrapCount = lastPts / MAX_PTS_PLUS_ONE;
      final long candidate1 = pts + closestWrapCount * MAX_PTS_PLUS_ONE;
      final long candidate2 = pts + (closestWrapCount + 1) * MAX_PTS_PLUS_ONE;
      final long ptsWrapAbove =
          candidate1 >= lastPts
          ? candidate1
          : candidate2;
      return adjustTimestamp(ptsToUs(ptsWrapAbove));
    }

    return adjustTimestamp(ptsToUs(pts));
  }

  public synchronized long getFirstSampleTimestamp() {
    // The special markers are reported as UNSET.
    return firstSampleTimestampUs == DO_NOT_OFFSET || firstSampleTimestampUs == SHARED_PTS_BASE_REQUEST
        ? UNSET
        : firstSampleTimestampUs;
  }

  /**
   * Returns the last adjusted timestamp plus the offset. If no timestamp has been adjusted since
   * the last {@link #reset} call, returns {@link #getFirstSampleTimestamp()}.
   */
  public synchronized long getAdjustedLastTimestamp() {
    return lastAdjustedTimestampUs != UNSET
        ? lastAdjustedTimestampUs + timestampOffsetUs
        : getFirstSampleTimestamp();
  }

  /**
   * Returns the offset added to timestamps, or {@link #UNSET} if the offset is not initialized.
   */
  public synchronized long getTimestampOffset() {
    return timestampOffsetUs;
  }

  public synchronized boolean isInitialized() {
    return timestampOffsetUs != UNSET;
  }

  /** Resets the adjuster to its initial state. */
  public synchronized void reset(final long firstSampleTimestampUs) {
    this.firstSampleTimestampUs = firstSampleTimestampUs;
    // DO_NOT_OFFSET starts initialized with a zero offset. Other modes wait for the first adjusted
    // sample.
    this.timestampOffsetUs = firstSampleTimestampUs == DO_NOT_OFFSET ? 0L : UNSET;
    this.lastAdjustedTimestampUs = UNSET;
  }

  /**
   * Blocks until this adjuster is initialized.
   *
   * @throws TimeoutException if initialization doesn't happen before the timeout expires.
   * @throws InterruptedException Thrown when the thread is interrupted.
   */
  public synchronized void waitUntilInitialized(final boolean useThreadLocalTimestamp,
      final long threadLocalTimestamp, final long timeoutMs)
      throws InterruptedException, TimeoutException {
    // Only valid in SHARED_PTS_BASE_REQUEST mode.
    Preconditions.checkState(
        firstSampleTimestampUs == SHARED_PTS_BASE_REQUEST);

    if (isInitialized()) {
      return;
    }

    // Does not wait. This thread's value becomes the base if this thread performs the first
    // adjustment.
    if (useThreadLocalTimestamp) {
      this.threadLocalTimestamp.set(threadLocalTimestamp);
    } else {
      long elapsedTimeMs = 0;
      long remainingTimeMs = timeoutMs;
      while (!isInitialized()) {
        // A timeout of zero waits with no limit.
        if (timeoutMs == 0) {
          wait();
        } else {
          // A negative timeoutMs fails here.
          Preconditions.checkState(remainingTimeMs > 0);
          final long startTimeMs = android.os.SystemClock.elapsedRealtime();
          wait(remainingTimeMs);
          // Measures the actual time slept, so spurious wakeups shorten the next wait instead of
          // restarting it.
          elapsedTimeMs += android.os.SystemClock.elapsedRealtime() - startTimeMs;
          if (elapsedTimeMs >= timeoutMs && !isInitialized()) {
            throw new TimeoutException(
                "TimestampAdjuster failed to initialize in " + timeoutMs + " milliseconds");
          }
          remainingTimeMs = timeoutMs - elapsedTimeMs;
        }
      }
    }
  }

}
