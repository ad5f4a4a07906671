/*
 * Contract for receiving a format, a time range and sample data. writeSample may throw
 * ParserException.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

public interface SampleWriter {
    void setFormat(Z91 format, int index);

    void setTimeRange(long start, long end);

    void writeSample(ByteReader byteReader, long timeUs, int flags, boolean last) throws ParserException;

    void endSample(long timeUs, int size);
}
