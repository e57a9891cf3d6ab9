package animation;

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;

/** Gives the animation backends of a factory. */
public final class BackendProvider {
    public final AnimatedFactoryV2Impl factory;

    public BackendProvider(AnimatedFactoryV2Impl factory) {
        this.factory = factory;
    }
}
