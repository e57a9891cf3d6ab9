package com.facebook.imagepipeline.producers;

/** A request's producer context. */
public interface q0_2 extends ProducerContext {
}
