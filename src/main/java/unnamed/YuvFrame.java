/*
 * Holds one byte per pixel in row-major order, width*height bytes, and returns new frames that are
 * rotated by quarter turns or cropped and subsampled. The static rotate methods read and write
 * only width*height bytes, so any data beyond that is dropped.
 */
package unnamed;

import android.graphics.Rect;

public class YuvFrame {

  private byte[] data;
  private int width;
  private int height;

  public YuvFrame(byte[] data, int width, int height) {
    this.data = data;
    this.width = width;
    this.height = height;
  }

  public static byte[] rotate180(byte[] src, int width, int height) {

    final int size = width * height;
    byte[] outData = new byte[size];

    for (int i = 0, j = size - 1; i < size; i++, j--) {
      outData[j] = src[i];
    }

    return outData;
  }

  /**
   * Turns the image a quarter counterclockwise. A 3x2 source with rows abc/def becomes rows
   * cf/be/ad, 2 wide and 3 high.
   */
  public static byte[] rotate270(byte[] src, int width, int height) {

    final int size = width * height;
    byte[] outData = new byte[size];

    for (int j = size - 1, x = 0; x < width; x++) {
      for (int y = height - 1; y >= 0; y--, j--) {
        outData[j] = src[x + y * width];
      }
    }

    return outData;
  }

  /**
   * Turns the image clockwise, so the same abc/def source becomes rows da/eb/fc.
   */
  public static byte[] rotate90(byte[] src, int width, int height) {

    byte[] outData = new byte[width * height];

    for (int i = 0, x = 0; x < width; x++) {
      for (int y = height - 1; y >= 0; y--, i++) {
        outData[i] = src[x + y * width];
      }
    }

    return outData;
  }

  public YuvFrame cropAndSubsample(Rect rect, int sample) {

    // Integer division drops partial steps. A 10x7 rect with sample 3 gives a 3x2 result built
    // from columns left, left+3 and left+6 of rows top and top+3.
    final int outWidth = rect.width() / sample;
    final int outHeight = rect.height() / sample;
    int offsetSrc = rect.top * width + rect.left;

    final byte[] croppedData = new byte[outWidth * outHeight];

    if (sample == 1) {
      for (int i = 0, j = 0; i < outHeight; i++, j += outWidth, offsetSrc += width) {
        System.arraycopy(data, offsetSrc, croppedData, j, outWidth);
      }
    } else {
      for (int i = 0, j = offsetSrc; i < outHeight; i++, j += width * sample) {
        for (int l = 0, k = j; l < outWidth; l++, k += sample) {
          croppedData[i * outWidth + l] = data[k];
        }
      }
    }

    return new YuvFrame(croppedData, outWidth, outHeight);
  }

  public byte[] getData() {
    return data;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public YuvFrame rotate(int angle) {

    switch (angle) {

      case 90:
        return new YuvFrame(rotate90(data, width, height), height, width);
      case 180:
        return new YuvFrame(rotate180(data, width, height), width, height);
      case 270:
        return new YuvFrame(rotate270(data, width, height), height, width);
    }

    // Any angle other than 90, 180 or 270, such as 0 or -90, returns this same frame.
    return this;
  }
}
