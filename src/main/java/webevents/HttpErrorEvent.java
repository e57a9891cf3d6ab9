package webevents;

/**
 * Posted on the EventBus when a web search request fails (network or HTTP error).
 */
public final class HttpErrorEvent {
}
