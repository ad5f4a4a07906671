/*
 * OutputStream that discards all data and only adds up how many bytes were written, which getCount
 * reads back.
 */
package unnamed;

import java.io.OutputStream;

/** An {@link OutputStream} that counts the number of bytes written to it. */
final class ByteCountingStream extends OutputStream {

    private long count = 0;

    @Override
    public void write(int b) {
        ++count;
    }

    @Override
    public void write(byte b[]) {
        count += b.length;
    }

    @Override
    public void write(byte b[], int off, int len) {
        // This is the standard OutputStream bounds check; off + len < 0 catches int overflow, for
        // example off 1 with len Integer.MAX_VALUE.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }

        count += len;
    }

    final long getCount() {
        return count;
    }
}
