package com.facebook.imagepipeline.producers;

/** The result of a request. */
public interface v0_2 {
}
