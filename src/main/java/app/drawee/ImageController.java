package app.drawee;

import app.hierarchy.ImageHierarchy;

/** A drawee controller: the data source it waits for and the hierarchy it shows in. */
public final class ImageController {
    public ImageHierarchy hierarchy;
    public String id;
    public Object dataSource;

    public boolean isExpectedDataSource(String id, Object dataSource) {
        return id != null && id.equals(this.id) && dataSource == this.dataSource;
    }

    public void logFailure(String message, Throwable throwable) {
        com.facebook.common.logging.FLog.v("ImageController", message, throwable);
    }
}
