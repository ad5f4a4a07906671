package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.media3.common.ParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a {@link Bitmap} from a {@code byte[]}, applying rotation information from the 
 * EXIF headers, if present.
 */
public final class ExifBitmapDecoder {
    /**
     * Decode a {@link Bitmap} from a {@code byte[]}, applying rotation information from the EXIF
     * headers present in {@code data}, if present.
     *
     * @param data The encoded image, which is read as pixel data.
     * @param length The length of the encoded image.
     * @param options The {@link BitmapFactory.Options} for decoding.
     * @return The decoded bitmap with changes according to EXIF header.
     * @throws IOException If there was a problem reading the EXIF headers.
     */
    public static Bitmap decodeWithRotation(final byte[] data, final int length,
            final BitmapFactory.Options options) throws IOException {
        // Decoding comes first, so data that is not an image fails with ParserException before any
        // EXIF parsing.
        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
        if (bitmap == null) {
            throw ParserException.a("Could not decode image data", new IllegalStateException());
        }

        final ExifReader exifReader;
        // EXIF is read from the whole array, not just the first length bytes. The stream is closed
        // once the reader has been built.
        try (InputStream exifInputStream = new ByteArrayInputStream(data)) {
            exifReader = new ExifReader(exifInputStream);
        }

        // The orientation is applied as degrees. 0 returns the decoded bitmap unchanged, while 90
        // gives a bitmap with width and height swapped.
        final int orientation = exifReader.getOrientation();
        if (orientation != 0) {
            final Matrix transform = new Matrix();
            transform.postRotate(orientation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    transform, false);
        }

        return bitmap;
    }
}
