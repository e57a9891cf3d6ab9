package app.imagepipeline.listener;

import com.facebook.imagepipeline.producers.q0_2;
import com.facebook.imagepipeline.producers.r0_2;
import com.facebook.imagepipeline.producers.v0_2;

/**
 * Request-level callbacks. Each receives the q0_2 for its request, and onResult receives a v0_2.
 */
public interface ImageRequestListener extends r0_2 {
    void onRequestSuccess(q0_2 context);

    void onRequestFailure(q0_2 context, Throwable failure);

    void onRequestStart(q0_2 context);

    void onResult(v0_2 result);
}
