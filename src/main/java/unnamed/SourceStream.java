/*
 * Declares a byte source: read into a W91 sink, timeout, and request.
 */
package unnamed;

import java.io.IOException;

interface SourceStream {
    public long read(W91 sink) throws IOException;

    Jy4 timeout();

    void request(long byteCount);
}
