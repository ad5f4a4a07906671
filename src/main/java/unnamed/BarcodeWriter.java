/*
 * Declares one encode call that produces an XI from contents, format, width, height and UT0-keyed
 * hints.
 */
package unnamed;

import com.google.zxing.WriterException;

import java.util.Map;

public interface BarcodeWriter {

  XI encode(String contents,
            Rt format,
            int width,
            int height,
            Map<UT0, ?> hints) throws WriterException;

}
