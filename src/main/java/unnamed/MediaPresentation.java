/*
 * Immutable media presentation description made of a list of periods plus timing and descriptive
 * fields. copyWithSelections builds a reduced copy that keeps only the representations named by
 * track keys and drops periods with no selection. The start times of the kept periods, and the
 * total duration, are pulled back by the durations of the dropped periods ahead of them. Period
 * durations come from the gaps between consecutive start times, and the last period uses the
 * overall duration.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MediaPresentation implements SelectionCopyable<MediaPresentation> {
    /**
     * Marks an unknown duration; its value is Long.MIN_VALUE + 1.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    public final long startTimeUs;

    public final long durationUs;

    public final long minBufferTimeUs;

    public final boolean dynamic;

    public final long minUpdatePeriodUs;

    public final long timeShiftBufferDepthUs;

    public final long suggestedPresentationDelayUs;

    public final long publishTimeMs;

    public final ProgramInfo programInformation;

    public final ServiceDescriptionInfo serviceDescription;

    public final Uri location;
    private final List<PeriodInfo> periods;
    public final UtcTimingInfo utcTiming;

    public MediaPresentation(long availabilityStartTime, long periodStartMs, long minBufferTimeMs,
                             boolean dynamic, long minUpdatePeriodMs, long timeShiftBufferDepthMs,
                             long suggestedStartMs, long publishTimeMs, ProgramInfo programInformation,
                             UtcTimingInfo utcTiming, ServiceDescriptionInfo serviceDescription, Uri location,
                             List<PeriodInfo> period) {
        this.startTimeUs = availabilityStartTime;
        this.durationUs = periodStartMs;
        this.minBufferTimeUs = minBufferTimeMs;
        this.dynamic = dynamic;
        this.minUpdatePeriodUs = minUpdatePeriodMs;
        this.timeShiftBufferDepthUs = timeShiftBufferDepthMs;
        this.suggestedPresentationDelayUs = suggestedStartMs;
        this.publishTimeMs = publishTimeMs;
        this.programInformation = programInformation;
        this.utcTiming = utcTiming;
        this.location = location;
        this.serviceDescription = serviceDescription;
        // A null list becomes an empty one, so getPeriodCount returns 0 rather than throwing.
        this.periods = period == null ? Collections.emptyList() : period;
    }

    /**
     * Consumes the keys for the period of the head key. Consecutive keys with the same group
     * become one adaptation set holding the chosen representations in key order. It relies on the
     * sort placing a period's keys, and a group's keys, next to each other. For example,
     * (0,0,1),(0,0,2),(0,2,0) yield group 0 with representations 1 and 2, then group 2 with
     * representation 0.
     */
    private static ArrayList<AdaptationSetInfo> mergeSegments(List<AdaptationSetInfo> oldSegmentList,
                                                              LinkedList<TrackKey> keys) {
        TrackKey key = keys.poll();
        int periodIndex = key.periodIndex;
        ArrayList<AdaptationSetInfo> newSegmentList = new ArrayList<>();
        do {
            int adaptationSetIndex = key.groupIndex;
            AdaptationSetInfo oldSegment = oldSegmentList.get(adaptationSetIndex);
            List<RepresentationInfo> oldRepresentationList = oldSegment.representations;
            ArrayList<RepresentationInfo> newRepresentationList = new ArrayList<>();
            do {
                int representationIndex = key.streamIndex;
                newRepresentationList.add(oldRepresentationList.get(representationIndex));
                key = keys.poll();
            } while (key.periodIndex == periodIndex && key.groupIndex == adaptationSetIndex);
            newSegmentList.add(new AdaptationSetInfo(oldSegment.id, oldSegment.type, newRepresentationList,
                    oldSegment.accessibilityDescriptors, oldSegment.essentialProperties,
                    oldSegment.supplementalProperties));
        } while (key.periodIndex == periodIndex);
        // Puts back the first key of the next period, or the sentinel, so the caller's peek sees
        // it.
        keys.addFirst(key);
        return newSegmentList;
    }

    @Override
    public final MediaPresentation copyWithSelections(List<TrackKey> keys) {
        // Copies first, so sorting and polling never touch the caller's list.
        LinkedList<TrackKey> inputKeys = new LinkedList<TrackKey>(keys);
        java.util.Collections.sort(inputKeys);
        // Sentinel key that ends the merge loops.
        inputKeys.add(new TrackKey(-1, -1, -1));
        ArrayList<PeriodInfo> newPeriodList = new ArrayList<>();
        long shiftMs = 0;
        for (int periodIndex = 0; periodIndex < getPeriodCount(); periodIndex++) {
            // A period with no selected key is dropped, and its duration adds to the shift unless
            // it is unknown. For example, with starts 0, 10 and 25, a total of 40, and keys only
            // in periods 1 and 2, the shift is 10. The kept periods then start at 0 and 15, and
            // the total becomes 30.
            if (inputKeys.peek().periodIndex != periodIndex) {
                long periodDurationMs = getPeriodDurationUs(periodIndex);
                if (periodDurationMs != TIME_UNSET) {
                    shiftMs += periodDurationMs;
                }
            } else {
                PeriodInfo oldPeriod = getPeriod(periodIndex);
                ArrayList<AdaptationSetInfo> newSegmentList = mergeSegments(oldPeriod.adaptationSets, inputKeys);
                newPeriodList.add(new PeriodInfo(oldPeriod.id, oldPeriod.startTime - shiftMs, newSegmentList,
                        oldPeriod.eventStreams));
            }
        }
        // An unknown total stays unknown instead of being reduced by the shift.
        long durationMs = durationUs != TIME_UNSET ? durationUs - shiftMs : TIME_UNSET;

        return new MediaPresentation(startTimeUs, durationMs, minBufferTimeUs, dynamic, minUpdatePeriodUs,
                timeShiftBufferDepthUs, suggestedPresentationDelayUs, publishTimeMs, programInformation,
                utcTiming, serviceDescription, location, newPeriodList);
    }

    public final PeriodInfo getPeriod(int periodIndex) {
        return this.periods.get(periodIndex);
    }

    public final int getPeriodCount() {
        return this.periods.size();
    }

    /**
     * For starts 0 and 10 with a total of 40, index 0 gives 10 and index 1 gives 30. The last
     * period gives TIME_UNSET when the total is unknown.
     */
    public final long getPeriodDurationUs(int index) {
        long durationUs;
        if (index == this.periods.size() - 1) {
            durationUs = this.durationUs;
            if (durationUs == TIME_UNSET) {
                return TIME_UNSET;
            }
        } else {
            durationUs = this.periods.get(index + 1).startTime;
        }

        return durationUs - this.periods.get(index).startTime;
    }

    public final long getPeriodDurationMs(int index) {
        return TimeUtils.usToMs(this.getPeriodDurationUs(index));
    }
}
