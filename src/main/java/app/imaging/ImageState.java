/*
 * Holds an animated image plus optional metadata, frame handles and a name; the copy constructor
 * reuses the image and name but runs the metadata and each frame through ReferenceHandle.copyOf.
 */
package app.imaging;

import app.references.ReferenceHandle;
import java.util.ArrayList;
import java.util.Iterator;

public final class ImageState {
  public final AnimatedImage image;
  public ReferenceHandle metadata;
  public ArrayList frames;
  public String name;

  public ImageState(AnimatedImage animatedImage) {
    image = animatedImage;
  }

  /** Copies the given state, taking a new copy of each held reference. */
  public ImageState(ImageState state) {
    AnimatedImage sourceImage = state.image;
    // Fails fast when the source has no image.
    sourceImage.getClass();
    image = sourceImage;
    metadata = ReferenceHandle.copyOf(state.metadata);
    ArrayList copiedFrames;
    // A null frame list stays null instead of becoming an empty list.
    if (state.frames == null) {
      copiedFrames = null;
    } else {
      copiedFrames = new ArrayList(state.frames.size());
      Iterator iterator = state.frames.iterator();

      while (true) {
        if (!iterator.hasNext()) {
          break;
        }

        // Elements of the raw list are cast, so any entry that is not a ReferenceHandle throws
        // ClassCastException here.
        copiedFrames.add(ReferenceHandle.copyOf((ReferenceHandle) iterator.next()));
      }
    }

    frames = copiedFrames;
    // Sharing the name is enough because a String cannot change.
    name = state.name;
  }
}
