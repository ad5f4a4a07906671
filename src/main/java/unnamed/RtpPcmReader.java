package unnamed;

import android.util.Log;

/** Writes the payload of RTP packets carrying PCM audio as samples to a track output. */
public final class RtpPcmReader implements Hj4 {

  private final com.google.android.exoplayer2.source.rtsp.h format;
  private TI5 trackOutput;

  private long startTimeUs;
  private long sampleTimeOffsetUs;
  private int lastSequenceNumber;

  /**
   * Creates an instance.
   *
   * @param format The payload format of the stream.
   */
  public RtpPcmReader(com.google.android.exoplayer2.source.rtsp.h format) {
    this.format = format;
    // No start time known yet.
    startTimeUs = -9223372036854775807L;
    sampleTimeOffsetUs = 0;
    // A value of -1 means no packet has been seen yet, so the sequence check is skipped for the
    // first packet.
    lastSequenceNumber = -1;
  }

  /** Computes a presentation timestamp in microseconds, given a starting timestamp and a packet timestamp. */
  private static long computeTimeUs(
      long sampleTimeOffsetUs, long timestamp, long startTimeUs, int clockRate) {
    // Timestamps are measured from startTimeUs. If neither b nor d has run, the constructor's
    // placeholder is subtracted as it stands.
    return sampleTimeOffsetUs
        + BU5.M0(timestamp - startTimeUs, 1000000L, clockRate);
  }

  @Override
  public void a(Z91 output, int trackId) {
    // trackOutput is assigned only here, so a() must run before any call to c().
    trackOutput = output.e(trackId, 1);
    trackOutput.d(format.c);
  }

  @Override
  public void b(long startTimeUs, long sampleTimeOffsetUs) {
    this.startTimeUs = startTimeUs;
    this.sampleTimeOffsetUs = sampleTimeOffsetUs;
  }

  @Override
  public void c(
      sx3 sampleData, long timecode, int sequenceNumber, boolean rtpMarker) {
      Bn.e(trackOutput);

      if (lastSequenceNumber != -1) {
        int expectedSequenceNumber = Gj4.b(lastSequenceNumber);
        // A mismatch is only logged; the packet is still written, in the order it arrived.
        if (sequenceNumber != expectedSequenceNumber) {
          // We don't currently attempt to reorder packets. This means the bitstream will be
          // incorrect if RTP packets are played out of order.
          Log.w(
              "RtpPcmReader",
              BU5.C(
                  "Received RTP packet with unexpected sequence number. Expected: %d; received: %d.",
                  Integer.valueOf(expectedSequenceNumber), Integer.valueOf(sequenceNumber)));
        }
      }

      long timeUs = computeTimeUs(sampleTimeOffsetUs, timecode, startTimeUs, format.b);
      int sampleSize = sampleData.a();
      // Write the media sample bytes.
      trackOutput.c(sampleData, sampleSize);
      // Write the sample metadata.
      trackOutput.e(timeUs, 1, sampleSize, 0, null);

      // Updated after writing, so the next packet is checked against this one even when this one
      // was out of order.
      lastSequenceNumber = sequenceNumber;
  }

  @Override
  public void d(long timecode, int sequenceNumber) {
    // Only the start time changes here; the offset and the last sequence number are kept.
    startTimeUs = timecode;
  }
}
