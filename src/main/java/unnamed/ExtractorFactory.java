/*
 * Creates an extractor for a media stream from its URI, format, caption formats, timestamp
 * adjuster, response headers and input. DEFAULT holds a DefaultExtractorFactory.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Factory for media extractors.
 */
public interface ExtractorFactory {

  ExtractorFactory DEFAULT = new DefaultExtractorFactory();

  /**
   * The defaults ignore the setting and return this, so chained calls still work on
   * implementations that do not support it.
   */
  default ExtractorFactory withDrmProvider(DrmProvider.Manager drmProviderManager) {
    return this;
  }

  default ExtractorFactory setConstantBitrateSeeking(boolean constantBitrateSeekingEnabled) {
    return this;
  }

  Extractor createExtractor(
      Uri uri,
      Format format,
      List<Format> muxedCaptionFormats,
      TimestampAdjuster timestampAdjuster,
      Map<String, List<String>> responseHeaders,
      ExtractorInput input,
      PlayerId playerId)
      throws IOException;

  default Format adjustFormat(Format format) {
    return format;
  }
}
