package app.api;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.requests.PathRequest;

/** Drops a deleted file's image from Fresco's memory and disk caches. */
public final class ApiServiceImpl implements ApiService {
    public void submit(PathRequest request) {
        Fresco.getImagePipeline().evictFromCache(Uri.parse(request.path));
    }
}
