package app.core;

import app.api.ApiServiceImpl;
import kotlin.Lazy;
import kotlin.LazyKt;

/** Holds the image service, created on first use. */
public final class ServiceHolder {
    public final Lazy<ApiServiceImpl> lazyService = LazyKt.lazy(ApiServiceImpl::new);
}
