package app.drawee;

/** Follows the data source of the request id for controller. */
public final class DataSubscriber {
    public final ImageController controller;
    public final String id;

    public DataSubscriber(ImageController controller, String id) {
        this.controller = controller;
        this.id = id;
    }
}
