package q5;

import android.graphics.Canvas;

/** The backend of an animated drawable: draws a frame onto a canvas. */
public interface a_2 {
    void renderFrame(int frameNumber, Canvas canvas);
}
