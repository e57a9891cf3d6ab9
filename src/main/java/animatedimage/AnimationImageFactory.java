package animatedimage;

import animation.BackendProvider;
import images.DecodedImage;
import options.DecodeOptions;

/** Makes animated images; webpDecoder is set when an animated WebP decoder is present. */
public final class AnimationImageFactory {
    public static FrameDecoder webpDecoder;

    public final BackendProvider backendProvider;
    public final Object bitmapFactory;
    public final Object config;

    public AnimationImageFactory(BackendProvider backendProvider, Object bitmapFactory, Object config) {
        this.backendProvider = backendProvider;
        this.bitmapFactory = bitmapFactory;
        this.config = config;
    }

    /** Wraps the decoded frames as an image. */
    public static DecodedImage createImage(final Object source, DecodeOptions options, final Object frames) {
        return new DecodedImage() {
        };
    }
}
