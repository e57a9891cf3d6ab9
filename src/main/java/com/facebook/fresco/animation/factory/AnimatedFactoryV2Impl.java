package com.facebook.fresco.animation.factory;

import animatedimage.AnimationImageFactory;

/** The animated-image factory: its bitmap factory, config and image factory (made on use). */
public final class AnimatedFactoryV2Impl {
    public AnimationImageFactory imageFactory;
    public final Object bitmapFactory;
    public final Object config;

    public AnimatedFactoryV2Impl(Object bitmapFactory, Object config) {
        this.bitmapFactory = bitmapFactory;
        this.config = config;
    }
}
