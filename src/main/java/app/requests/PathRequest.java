package app.requests;

/** A request about the image at path (a file:// uri). */
public final class PathRequest {
    public final String path;

    public PathRequest(String path) {
        this.path = path;
    }
}
