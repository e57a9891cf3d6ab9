package app.imaging;

/** Where and how long a frame of an animated image shows. */
public final class FrameInfo {
    public final int frameNumber;
    public final int xOffset;
    public final int yOffset;
    public final int width;
    public final int height;

    public FrameInfo(int frameNumber, int xOffset, int yOffset, int width, int height) {
        this.frameNumber = frameNumber;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.width = width;
        this.height = height;
    }
}
