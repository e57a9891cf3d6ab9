package app.api;

/** Takes requests about stored images. */
public interface ApiService {
}
