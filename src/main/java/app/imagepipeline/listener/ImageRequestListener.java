package app.imagepipeline.listener;

import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.producers.ProducerListener2;

/**
 * Request-level callbacks. Each receives the ProducerContext for its request, and onResult
 * receives a RequestResult.
 */
public interface ImageRequestListener extends ProducerListener2 {
    void onRequestSuccess(ProducerContext context);

    void onRequestFailure(ProducerContext context, Throwable failure);

    void onRequestStart(ProducerContext context);

    void onResult(RequestResult result);
}
