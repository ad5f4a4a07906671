package unnamed;

import androidx.media3.common.C;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;

/** Keeps cues ordered by presentation time and resolves which cues apply at a given position. */
/* package */ final class CueList implements Lr0 {

  private final ArrayList<Mr0> cues;

  public CueList() {
    cues = new ArrayList<>();
  }

  /**
   * Adds a cue to the list of cues tracked.
   *
   * <p>The cue is inserted so that the list stays ordered by presentation time.
   *
   * @return true if the newly added cue should be rendered, false otherwise
   */
  @Override
  public boolean a(Mr0 cuesWithTiming, long positionUs) {
    // Every cue needs a start time b; the end time d may be TIME_UNSET, meaning open-ended.
    Cn.a(cuesWithTiming.b != C.TIME_UNSET);
    boolean isActiveCue =
        cuesWithTiming.b <= positionUs
            && (cuesWithTiming.d == C.TIME_UNSET || positionUs < cuesWithTiming.d);
    // Scan from the end and insert after the last cue starting at or before the new one, so equal
    // starts keep insertion order.
    for (int i = cues.size() - 1; i >= 0; i--) {
      if (cuesWithTiming.b >= cues.get(i).b) {
        cues.add(i + 1, cuesWithTiming);
        return isActiveCue;
      }
      // A later-starting cue already reached by positionUs replaces the new one, so the new one is
      // not shown.
      if (cues.get(i).b <= positionUs) {
        isActiveCue = false;
      }
    }

    cues.add(0, cuesWithTiming);
    return isActiveCue;
  }

  @Override
  public ImmutableList<Ar0> b(long positionUs) {
    int cueIndex = findCueIndex(positionUs);
    // Zero means no cue has started yet at this position.
    if (cueIndex == 0) {
      return ImmutableList.of();
    }
    Mr0 cuesAtUs = cues.get(cueIndex - 1);
    // Only the latest-started cue counts; if it has ended, nothing is shown even when earlier cues
    // are open.
    if (cuesAtUs.d != C.TIME_UNSET && positionUs >= cuesAtUs.d) {
      return ImmutableList.of();
    }
    return cuesAtUs.a;
  }

  @Override
  public long c(long positionUs) {
    if (cues.isEmpty() || positionUs < cues.get(0).b) {
      return C.TIME_UNSET;
    }
    for (int i = 1; i < cues.size(); i++) {
      long currentCueTimeUs = cues.get(i).b;
      if (positionUs == currentCueTimeUs) {
        return currentCueTimeUs;
      }
      if (positionUs < currentCueTimeUs) {
        Mr0 previousCues = cues.get(i - 1);
        // Example: cue starting at 0 ending at 5, next at 10; position 7 returns 5.
        if (previousCues.d != C.TIME_UNSET && previousCues.d <= positionUs) {
          return previousCues.d;
        }
        return previousCues.b;
      }
    }

    Mr0 lastCues = Iterables.getLast(cues);
    if (lastCues.d != C.TIME_UNSET && positionUs >= lastCues.d) {
      return lastCues.d;
    }
    return lastCues.b;
  }

  @Override
  public void clear() {
    cues.clear();
  }

  @Override
  public long d(long positionUs) {
    // Long.MIN_VALUE is returned when there is no later time.
    if (cues.isEmpty()) {
      return Long.MIN_VALUE;
    }
    if (positionUs < cues.get(0).b) {
      return cues.get(0).b;
    }
    for (int i = 1; i < cues.size(); i++) {
      Mr0 cue = cues.get(i);
      if (positionUs < cue.b) {
        long previousCueEndTimeUs = cues.get(i - 1).d;
        // The earlier end is used only when it falls strictly between positionUs and the next
        // start.
        if (previousCueEndTimeUs != C.TIME_UNSET
            && previousCueEndTimeUs > positionUs
            && previousCueEndTimeUs < cue.b) {
          return previousCueEndTimeUs;
        }
        return cue.b;
      }
    }
    Mr0 lastCues = Iterables.getLast(cues);
    if (lastCues.d != C.TIME_UNSET && positionUs < lastCues.d) {
      return lastCues.d;
    }
    return Long.MIN_VALUE;
  }

  /**
   * Discards the cues that start before the latest cue starting at or before the given position,
   * using {@link #findCueIndex(long)}.
   */
  @Override
  public void e(long positionUs) {
    // Index of the latest cue that starts at or before the current position, which is kept.
    int leftmostIndex = findCueIndex(positionUs) - 1;
    if (leftmostIndex > 0) {
      cues.subList(0, leftmostIndex).clear();
    }
  }

  /**
   * Equal start times are counted, so the result is the index of the first cue starting strictly
   * after positionUs.
   */
  private int findCueIndex(long positionUs) {
    // Find cues before or at current position.
    int rightCueIndex = 0;
    while (rightCueIndex < cues.size()) {
      if (positionUs < cues.get(rightCueIndex).b) {
        break;
      }
      rightCueIndex++;
    }
    return rightCueIndex;
  }
}
