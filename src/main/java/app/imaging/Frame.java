package app.imaging;

import android.graphics.Bitmap;

/** A single frame in an animated image. */
public interface Frame {
  /** Gets the width of the frame. */
  public int getWidth();

  /** Gets the height of the frame. */
  public int getHeight();

  /** Gets the x-offset where the frame should be positioned. */
  public int getOffsetX();

  /** Gets the y-offset where the frame should be positioned. */
  public int getOffsetY();

  /**
   * Draws the frame's pixels into the given bitmap.
   *
   * @param width the width to draw frame with
   * @param height the height to draw frame with
   * @param bitmapToReuse bitmap to draw the pixels into
   */
  public void drawPixels(int width, int height, Bitmap bitmapToReuse);

  /** Free any resources associated with this frame. */
  public void recycle();
}
