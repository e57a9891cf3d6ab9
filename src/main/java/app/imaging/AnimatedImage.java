package app.imaging;

import android.graphics.Bitmap;

/** An image that may consist of multiple frames. */
public interface AnimatedImage {
  /** Gets the width of the image. */
  int getWidth();

  /** Gets the height of the image. */
  int getHeight();

  /** Returns the number of frames in the image. */
  int getFrameCount();

  /**
   * Gets the information about a frame.
   *
   * @param frameNumber number of the frame
   * @return the information about this frame
   */
  FrameInfo getFrameInfo(int frameNumber);

  /** Returns the number of times the image should be looped. */
  int getLoopCount();

  /** Gets the delay of each frame. */
  int[] getFrameDelays();

  /** Gets the bitmap config suitable for decoding this image. */
  Bitmap.Config getConfig();

  /**
   * Gets the frame with the requested frame number.
   *
   * @param frameNumber frame number
   * @return the frame
   */
  Frame getFrame(int frameNumber);

  /**
   * Returns the background color of the image as an int. How the color is packed into that int is
   * left to the implementation.
   */
  int getBackgroundColor();

  /** Checks whether the image is animated. */
  boolean isAnimated();
}
