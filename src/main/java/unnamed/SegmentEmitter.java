/*
 * Emits a segment timeline's segments to a consumer in playback order, starting at a seek position
 * and optionally wrapping around to the start. getSegmentIndex finds the first segment at or after
 * the position, emitSegments emits the part that comes before that segment, and emitSegment emits
 * each full segment bounded by the next segment's time.
 */
package unnamed;

import java.util.List;

public class SegmentEmitter {

    /**
     * If getNextIndex gives -1, the index becomes the count, past the last segment. If the segment
     * just before that index starts exactly at the position, the index steps back onto it. For
     * example, with three times and a position equal to the time at index 2, the result is 2.
     */
    private static int getSegmentIndex(SegmentTimeline segmentTimeline, long positionUs) {
        if (positionUs == -9223372036854775807L) {
            return 0;
        } else {
            int segmentIndex = segmentTimeline.getNextIndex(positionUs);
            if (segmentIndex == -1) {
                segmentIndex = segmentTimeline.getCount();
            }
            if (segmentIndex > 0 && segmentTimeline.getTime(segmentIndex - 1) == positionUs) {
                --segmentIndex;
            }

            return segmentIndex;
        }
    }

    /**
     * Segments with no samples are skipped. A non-empty last segment throws because it has no next
     * time to bound it. The duration is the gap to the next time, for example 10 − 0 = 10, and
     * only positive gaps are emitted.
     */
    private static void emitSegment(SegmentTimeline segmentTimeline, int index, SegmentConsumer<Segment> consumer) {
        long segmentStart = segmentTimeline.getTime(index);
        List<Sample> samples = segmentTimeline.getSamples(segmentStart);
        if (!samples.isEmpty()) {
            if (index == segmentTimeline.getCount() - 1) {
                throw new IllegalStateException();
            }

            long duration = segmentTimeline.getTime(index + 1) - segmentTimeline.getTime(index);
            if (duration > 0) {
                Segment seg = new Segment(samples,segmentStart, duration);
                consumer.accept(seg);
            }
        }
    }

    public static void emitSegments(SegmentTimeline segmentTimeline, SegmentParser.SeekRequest seekRequest, SegmentConsumer<Segment> consumer) {
        int startIndex = getSegmentIndex(segmentTimeline, seekRequest.positionUs);
        boolean isPartialSegment = false;

        // For example, with times [0, 10, 20] and a position of 5, startIndex is 1, so the partial
        // segment 5 to 10 (duration 5) is emitted first, when samples exist at 5.
        if (seekRequest.positionUs != -9223372036854775807L && startIndex < segmentTimeline.getCount()) {
            List<Sample> samples = segmentTimeline.getSamples(seekRequest.positionUs);
            long segmentStart = segmentTimeline.getTime(startIndex);
            if (!samples.isEmpty() && seekRequest.positionUs < segmentStart) {
                Segment seg = new Segment(samples, seekRequest.positionUs, segmentStart - seekRequest.positionUs);
                consumer.accept(seg);
                isPartialSegment = true;
            }
        }

        int i;
        for(i = startIndex; i < segmentTimeline.getCount(); ++i) {
            emitSegment(segmentTimeline, i, consumer);
        }

        // When emitting everything, the loop wraps to the head. With a partial first segment the
        // index is moved back so that the segment containing the position is not emitted whole. In
        // the example, startIndex becomes 0 and the last segment emitted runs from 0 with duration
        // 5, ending at the seek position.
        if (seekRequest.emitAll) {
            if (isPartialSegment) {
                --startIndex;
            }

            for(i = 0; i < startIndex; ++i) {
                emitSegment(segmentTimeline, i, consumer);
            }

            if (isPartialSegment) {
                Segment segment = new Segment(segmentTimeline.getSamples(seekRequest.positionUs), segmentTimeline.getTime(startIndex), seekRequest.positionUs - segmentTimeline.getTime(startIndex));
                consumer.accept(segment);
            }
        }

    }

}
