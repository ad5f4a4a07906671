/*
 * Accumulates text whose character encoding can change partway through. Bytes wait in a pending
 * segment as chars 0 to 255. On each encoding change, raw-builder append or read, that segment is
 * turned back into bytes, decoded with the charset then in force, and joined to the result.
 * Because setEncoding flushes first, it must be called before the bytes it governs are appended.
 */
package unnamed;

import com.google.zxing.FormatException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class EncodedTextBuilder {
    /**
     * Charset for the bytes still pending; starts as ISO-8859-1 and changes only through
     * setEncoding.
     */
    private Charset charset;
    /**
     * Decoded text so far; stays null until the first flush or appendBuilder call.
     */
    private StringBuilder resultBuilder;
    private StringBuilder segmentBuilder;

    public EncodedTextBuilder() {
        this.charset = StandardCharsets.ISO_8859_1;
        this.segmentBuilder = new StringBuilder();
    }

    public EncodedTextBuilder(int capacity) {
        this.charset = StandardCharsets.ISO_8859_1;
        this.segmentBuilder = new StringBuilder(capacity);
    }

    // Moves the pending segment into the result, decoding it with the current charset.
    private void flushSegment() {
        if (this.charset.equals(StandardCharsets.ISO_8859_1)) {
            if (this.segmentBuilder.length() <= 0) {
                return;
            }
            StringBuilder result = this.resultBuilder;
            if (result == null) {
                this.resultBuilder = this.segmentBuilder;
                this.segmentBuilder = new StringBuilder();
                return;
            }
            result.append(this.segmentBuilder);
            this.segmentBuilder = new StringBuilder();
            return;
        }
        StringBuilder segment = this.segmentBuilder;
        if (segment.length() <= 0) {
            return;
        }
        // ISO-8859-1 maps chars 0 to 255 one-to-one onto bytes, so the raw bytes come back: under
        // a UTF-8 charset, bytes 0xC3 0xA9 decode to the single char é.
        byte[] bytes = segment.toString().getBytes(StandardCharsets.ISO_8859_1);
        this.segmentBuilder = new StringBuilder();
        StringBuilder result = this.resultBuilder;
        if (result == null) {
            this.resultBuilder = new StringBuilder(new String(bytes, this.charset));
        } else {
            result.append(new String(bytes, this.charset));
        }
    }

    public void appendByte(byte b) {
        this.segmentBuilder.append((char) (b & 255));
    }

    public void appendChar(char c) {
        // Only the low 8 bits are kept, so char 0x141 is stored as 0x41, 'A'.
        this.segmentBuilder.append((char) (c & 255));
    }

    public void appendInt(int i) {
        appendString(String.valueOf(i));
    }

    public void appendString(String str) {
        this.segmentBuilder.append(str);
    }

    public void appendBuilder(StringBuilder sb) {
        // Flushing first keeps pending bytes ahead of sb; sb itself is appended verbatim and never
        // decoded.
        flushSegment();
        if (this.resultBuilder == null) {
            this.resultBuilder = new StringBuilder();
        }
        this.resultBuilder.append(sb);
    }

    public void setEncoding(int value) throws FormatException {
        flushSegment();
        EncodingValue encoding = EncodingValue.forValue(value);
        if (encoding != null) {
            this.charset = encoding.getCharset();
            return;
        }
        // An unknown value throws, but by then the pending segment has been flushed and the
        // charset stays as it was.
        throw FormatException.getFormatInstance();
    }

    public boolean isEmpty() {
        if (this.segmentBuilder.length() == 0) {
            StringBuilder sb = this.resultBuilder;
            if (sb == null || sb.length() == 0) {
                return true;
            }
        }
        return false;
    }

    public int length() {
        return toString().length();
    }

    @Override
    public String toString() {
        flushSegment();
        StringBuilder sb = this.resultBuilder;
        if (sb == null) {
            return "";
        }
        return sb.toString();
    }
}
