/*
 * extract defaults to getExtractors, ignoring URI and headers; EMPTY returns a fresh empty array.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface ExtractorProvider {

    ExtractorProvider EMPTY = () -> new U91[0];

    default U91[] extract(Uri uri, Map<String, List<String>> responseHeaders) {
        return getExtractors();
    }

    U91[] getExtractors();
}
