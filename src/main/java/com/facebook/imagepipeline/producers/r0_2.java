package com.facebook.imagepipeline.producers;

public interface r0_2 extends ProducerListener2 {
}
