package unnamed;

import com.google.android.exoplayer2.decoder.DecoderException;

/**
 * E is limited to DecoderException subtypes, although no method here declares it.
 */
public interface Decoder<I, O, E extends DecoderException> {
   I dequeueInputBuffer();

   void queueInputBuffer(I inputBuffer);

   O dequeueOutputBuffer();

   void flush();

   void release();
}
