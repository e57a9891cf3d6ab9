package app.common;

/** A marker object. */
public interface Marker {
}
