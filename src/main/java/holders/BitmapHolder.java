package holders;

/** A bitmap and whether it was made for the caller, who then recycles it after use. */
public class BitmapHolder {
    public Object value;
    public boolean needsRecycle;
}
