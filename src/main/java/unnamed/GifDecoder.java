package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * An interface for decoding gif data.
 */
public interface GifDecoder {

  int getWidth();

  int getHeight();

  ByteBuffer getData();

  int getCurrentFrameIndex();

  void advance();

  int getFrameCount();

  /**
   * Chooses the pixel format for bitmaps produced by later frame decodes.
   */
  void setBitmapConfig(Bitmap.Config config);

  void clear();

  void resetFrameIndex();

  Bitmap getNextFrame();

  /**
   * An interface that can  be used to re-use {@link Bitmap Bitmaps} and other arrays during
   * decoding.
   */
  public interface BitmapProvider {
    /**
     * Bitmaps and arrays obtained here should go back through the matching release method so they
     * can be reused.
     */
    Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

    void releaseBitmap(Bitmap bitmap);

    byte[] obtainByteArray(int size);

    void releaseByteArray(byte[] bytes);

    int[] obtainIntArray(int size);

    void releaseIntArray(int[] array);
  }

}
