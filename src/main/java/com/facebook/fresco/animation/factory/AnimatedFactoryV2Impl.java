package com.facebook.fresco.animation.factory;

import animatedimage.AnimationImageFactory;

/** The animated-image factory: its bitmap factory a, config k and image factory e (made on use). */
public final class AnimatedFactoryV2Impl {
    public AnimationImageFactory e;
    public final Object a;
    public final Object k;

    public AnimatedFactoryV2Impl(Object bitmapFactory, Object config) {
        this.a = bitmapFactory;
        this.k = config;
    }
}
