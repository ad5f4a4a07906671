/*
 * Extends the px0 contract with a position setter and types its decode failures as
 * SubtitleDecoderException.
 */
package unnamed;

import androidx.media3.extractor.text.SubtitleDecoderException;

public interface SubtitleDecoder extends px0<NY4, PY4, SubtitleDecoderException>  {
    void setPositionUs(long positionUs);

}
