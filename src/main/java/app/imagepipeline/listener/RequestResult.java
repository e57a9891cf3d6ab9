package app.imagepipeline.listener;

/** The result of a request. */
public interface RequestResult {
}
