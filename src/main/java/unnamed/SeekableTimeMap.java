/*
 * Seek map built from a stream's seek table plus a fixed offset. getSeekPoints finds the last
 * table entry at or before the requested time's sample number. It turns that entry into a
 * SeekTarget: the time is the sample number scaled by the sample rate, and the second value is the
 * table offset plus timeOffsetUs. When that point's time differs from the request and a later
 * entry exists, the next entry is returned as well.
 */
package unnamed;

public final class SeekableTimeMap implements SeekableMap {

    private final StreamInfo seekTable;
    private final long timeOffsetUs;

    public SeekableTimeMap(StreamInfo kHashMapSeekTable, long j) {
        seekTable = kHashMapSeekTable;
        timeOffsetUs = j;
    }

    private SeekTarget buildSeekPoint(long j, long j2) {
        // Example: sample 88200 at a sampleRate of 44100 gives 88200 * 1000000 / 44100 = 2000000
        // microseconds; integer division truncates any remainder.
        long j3 = (j * 1000000) / seekTable.sampleRate;
        long j4 = timeOffsetUs + j2;

        return new SeekTarget(
                j3,  j4
        );
    }

    @Override
    public SeekableMap.SeekResult getSeekPoints(long j) {

        // Throws IllegalStateException when the stream has no seek table.
        Preconditions.requireNonNull(seekTable.seekTable);
        StreamInfo streamInfo = seekTable;

        StreamInfo.SeekTable table = streamInfo.seekTable;
        long[] ajPairData = table.sampleNumbers;
        long[] aVideoSamples = table.offsets;

        // index of the last table entry at or before the requested sample, or -1
        int i = SearchUtil.floorIndex(ajPairData,
                seekTable.getSampleNumber(j),
                true,
                false);

        // With no entry at or before the sample (i is -1), the point falls back to time 0 at
        // position timeOffsetUs.
        long j2 = i == -1 ?
                0L
                : ajPairData[i]
                ;
        long j3 = i == -1 ?
                0L
                : aVideoSamples[i];

        SeekTarget seekPoint = buildSeekPoint(j2, j3);
        long j5 = seekPoint.timeUs;

        // An exact time match returns a single point; when i is -1 and the table is not empty, i +
        // 1 reads the first entry.
        if (j5 != j && i != ajPairData.length - 1) {

            SeekTarget nextSeekPoint = buildSeekPoint(ajPairData[i + 1], aVideoSamples[i + 1]);

            return new SeekableMap.SeekResult(seekPoint, nextSeekPoint);
        }

        return new SeekableMap.SeekResult(seekPoint);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {

        return seekTable.getDurationUs();
    }
}
