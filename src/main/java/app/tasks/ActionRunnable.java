/*
 * Runs one of several unrelated actions chosen by kind, using the two objects stored in first and
 * second, whose cast types depend entirely on the kind. Kind 0 executes a Callable and completes
 * the Task held by a ViewDelegate, which is how Task.call uses it. Other kinds update recreation
 * state, remove a listener, deliver a pending post, report a font, feed a consumer, report image
 * progress, delete a file and submit a request, or finish a service connection; any unlisted kind
 * caches a bitmap. Objects of other types make run fail with a ClassCastException.
 */
package app.tasks;

import app.accounts.AccountAccessor;
import app.compat.RecreationCallbacks;
import app.activity.RecreationMethods;
import app.api.ApiService;
import app.api.ApiServiceImpl;
import app.cache.ImageCache;
import app.connection.ApiClient;
import app.connection.ClientConnection;
import app.connection.ClientKey;
import app.connection.ConnectionManager;
import app.connection.RemoteServiceClient;
import app.core.ServiceHolder;
import app.core.ServiceLocator;
import app.delegates.ViewDelegate;
import app.download.NetUtils;
import app.drag.DragHelper;
import app.drawables.LayerSet;
import app.drawee.DataSubscriber;
import app.drawee.ImageController;
import app.events.ConnectionRecord;
import app.events.PendingPost;
import app.events.PostHandler;
import app.fonts.FontCallback;
import app.fonts.FontCallbackHolder;
import app.functions.Consumer;
import app.hierarchy.ImageHierarchy;
import app.holders.Holder;
import common.BitmapFileWriter;
import app.listeners.ListenerKey;
import app.listeners.ListenerRegistry;
import app.requests.PathRequest;
import common.DateRangeChecker;
import common.StringUtils;
import app.views.ViewRegistry;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;

import com.facebook.datasource.DataSource;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Builds kind 5 with a fresh BookmarkFragmentHelper as the source that run polls and the
     * handler as the receiver of the polled post.
     */
    public ActionRunnable(PostHandler postHandler) {
        super();
        kind = 5;
        second = postHandler;
        first = new BookmarkFragmentHelper(27, false);
    }

    /**
     * Used for kind 8: the behavior goes in second and the child view in first.
     */
    public ActionRunnable(SwipeDismissBehavior host, View child, boolean z) {
        kind = 8;
        this.second = host;
        first = child;
    }

    /**
     * Stores arg in first and target in second, the reverse of the parameter order, so target is
     * cast by the second-field rule of the given kind.
     */
    public ActionRunnable(Object target, Object arg, int kind, boolean z) {
        super();
        this.kind = kind;
        first = arg;
        second = target;
    }

    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ViewDelegate viewDelegate = (ViewDelegate) first;
                Task task = (Task) viewDelegate.target;
                try {
                    // The Callable runs on whichever thread executes this runnable; a false return
                    // means the task was already completed elsewhere, and that is raised as an
                    // error rather than ignored.
                    if (!task.trySetResult(((Callable) this.second).call())) {
                        throw new IllegalStateException("Cannot set the result of a completed task.");
                    }
                }
                catch (CancellationException cancellationException) {
                    // A CancellationException thrown by the Callable cancels the task instead of
                    // being stored as an error.
                    if (!task.trySetCancelled()) {
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                }
                catch (Exception exception) {
                    // Any other exception, checked or unchecked, is handed to the delegate instead
                    // of propagating out of run.
                    viewDelegate.setException(exception);
                }
                return;
            case 1:
                ((RecreationCallbacks) first).recreationToken = second;
                return;
            case 2:
                Application application = (Application)first;
                application.unregisterActivityLifecycleCallbacks((RecreationCallbacks)second);
                return;
            case 3: {
                Object guard = second;
                Object activityThread = first;
                try {
                    // Prefers the stop method that takes a reason string and falls back to the
                    // two-argument one when that is null; both are invoked on the activity thread
                    // from first with the guard from second.
                    Method method = RecreationMethods.performStopWithReason;
                    if (method != null) {
                        method.invoke(activityThread, new Object[]{guard, Boolean.FALSE, "AppCompat recreation"});
                    } else {
                        RecreationMethods.performStop.invoke(activityThread, new Object[]{guard, Boolean.FALSE});
                    }
                    return;
                } catch (RuntimeException runtimeException) {
                    // Only a plain RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown; every other RuntimeException and every other
                    // Throwable, reflection failures included, is swallowed.
                    if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null && runtimeException.getMessage().startsWith("Unable to stop")) {
                        throw runtimeException;
                    }
                    return;
                } catch (Throwable throwable) {
                    return;
                }
            }
            case 4:
                ListenerRegistry registry = (ListenerRegistry)second;
                // The removal holds the registry lock; registration is a Holder whose first is the
                // key and whose second is a Holder whose own second is the map.
                synchronized(registry.lock) {
                    Holder observer = registry.registration;
                    ((Map)((Holder)observer.second).second).remove((ListenerKey)observer.first);
                    return;
                }
            case 5:
                BookmarkFragmentHelper bookmarkFragmentHelper = (BookmarkFragmentHelper)this.first;
                PendingPost pendingPost = bookmarkFragmentHelper.pollPending();
                // An empty source is an error: each kind 5 run expects exactly one post to be
                // waiting.
                if (pendingPost != null) {
                    PostHandler postHandler = (PostHandler)this.second;
                    postHandler.deliver(pendingPost);
                    return;
                } else {
                    throw new IllegalStateException("No pending post available");
                }
            case 6:
                FontCallbackHolder holder = (FontCallbackHolder) first;
                Typeface typeface = (Typeface) this.second;
                FontCallback listener = (FontCallback) holder.fontCallback;
                if (listener != null) {
                    listener.onFontRetrieved(typeface);
                }
                return;
            case 7:
                ((Consumer)this.first).accept(this.second);
                return;
            case 8:
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.second;
                DragHelper dragHelper = null;
                // Keeps re-posting itself while the drag helper is still settling
                if (dragHelper != null && dragHelper.continueSettling()) {
                    View view = (View) this.first;
                    WeakHashMap map = ViewRegistry.registry;
                    view.postOnAnimation(this);
                }
                return;
            case 9:
                DataSubscriber subscriber = (DataSubscriber)this.first;
                final DataSource dataSource = (DataSource)this.second;
                subscriber.getClass();
                boolean done = dataSource.isFinished();
                float progress = dataSource.getProgress();
                final ImageController controller = subscriber.controller;
                // Progress from a data source other than the one the controller expects for this
                // subscriber's id is logged as ignored and that source is closed.
                if (!controller.isExpectedDataSource(subscriber.id, dataSource)) {
                    controller.logFailure("ignore_old_datasource @ onProgress", null);
                    dataSource.close();
                } else if (!done) {
                    final ImageHierarchy hierarchy = controller.hierarchy;
                    final LayerSet layers = hierarchy.layers;
                    if (layers.getLayer(3) != null) {
                        // The progress change is wrapped between a batchDepth increment and
                        // endBatch, and is skipped entirely when layer 3 is absent.
                        layers.batchDepth++;
                        hierarchy.setProgress(progress);
                        layers.endBatch();
                    }
                }
                return;
            case 10:
                File staleFile = (File)this.first;
                String path = (String)this.second;
                // The file is deleted before the request is sent; a null or missing file is
                // skipped, and the delete result is not checked.
                if (staleFile != null && staleFile.exists()) {
                    staleFile.delete();
                }
                if (path != null) {
                    try {
                        // The service comes from the ServiceLocator singleton's provider; any
                        // exception in lookup or submit is swallowed, so a failed request leaves
                        // no trace.
                        ApiService service = (ApiService)((ServiceHolder) ServiceLocator.getInstance().provider.get()).lazyService.getValue();
                        PathRequest request = new PathRequest(path);
                        ((ApiServiceImpl)service).submit(request);
                    }
                    catch(Exception e) {}
                    return;
                } else {
                    return;
                }
            case 11:
                ConnectionResult connectionResult = (ConnectionResult) this.first;
                ConnectionRecord record = (ConnectionRecord) this.second;
                ConnectionManager manager = (ConnectionManager) record.manager;
                ApiClient client = (ApiClient) record.client;
                ClientKey clientKey = (ClientKey) record.clientKey;
                // Without a registered connection for the client key the result is dropped.
                ClientConnection clientConnection = (ClientConnection)manager.clientsByKey.get(clientKey);
                if (clientConnection != null) {
                    // Status code 0 counts as success; any other code is forwarded to the
                    // connection as a failure.
                    if (connectionResult.statusCode == 0) {
                        record.connected = true;
                        // A client that does not need sign-in gets its remote service at once with
                        // a null account accessor, and the scope set is picked by asking
                        // requiresSignIn again on the same object.
                        if (!client.requiresSignIn()) {
                            try {
                                RemoteServiceClient internalClient = (RemoteServiceClient) client;
                                Set scopes = internalClient.requiresSignIn() ? internalClient.scopes : Collections.EMPTY_SET;
                                internalClient.getRemoteService(null, scopes);
                            } catch (SecurityException e) {
                                ((RemoteServiceClient) client).disconnect("Failed to get service from broker.");
                                clientConnection.onConnectionFailed(new ConnectionResult(10), null);
                            }
                            return;
                        }
                        // A client that needs sign-in only fetches the service when the record
                        // also carries an account accessor; otherwise nothing more happens.
                        if (record.connected) {
                            AccountAccessor accountAccessor = (AccountAccessor) record.accountAccessor;
                            if (accountAccessor != null) {
                                Set set = (Set) record.scopes;
                                ((RemoteServiceClient) client).getRemoteService(accountAccessor, set);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    clientConnection.onConnectionFailed(connectionResult, null);
                    return;
                }
                return;
            // Every kind not listed above lands here, with first as the image URL and second as
            // the bitmap.
            default:
                String imageUrl = (String)this.first;
                Bitmap bitmap = (Bitmap)this.second;
                try {
                    // fileFor may return null, in which case only the alias storing below runs.
                    File file = ImageCache.fileFor(imageUrl);
                    if (file != null) {
                        // Writes the bitmap when there is no cached file or the cached one is older than a week
                        if (!file.exists() || (!file.exists() ? false : DateRangeChecker.isOlderThan(new Date(file.lastModified()), 604800000L))) {
                            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                            if (BitmapFileWriter.write(file, bitmap)) {
                                file.getName();
                            } else {
                                file.getName();
                            }
                        }
                    }
                    final URL url = new URL(imageUrl);
                    String host = url.getHost();
                    boolean isIpv4 = NetUtils.ipv4Pattern.matcher(host).matches();
                    // A host counts as a domain name only when it matches neither the IPv4 nor the
                    // IPv6 pattern.
                    boolean isDomainName = !isIpv4 && !NetUtils.ipv6Pattern.matcher(host).matches();
                    if (isDomainName) {
                        Charset charset = StringUtils.charset;
                        int dots = 0;
                        int next;
                        for (int index = 0; index < host.length(); index = next) {
                            next = index + 1;
                            dots += host.charAt(index) == '.' ? 1 : 0;
                        }
                        // Also stores the image under the host without its "www.", "m." or "mobile." prefix
                        if (dots == 2) {
                            if (host.startsWith("www.") || host.startsWith("m.") || host.startsWith("mobile.")) {
                                ImageCache.store(imageUrl.replace(host, host.substring(host.indexOf(46) + 1)), bitmap);
                            }
                        }
                    }
                    if (!"http".equals(url.getProtocol())) {
                        ImageCache.store(new StringBuilder("http").append(imageUrl.substring(imageUrl.indexOf("://"))).toString(), bitmap);
                    }
                }
                catch(Exception e) {}
        }
    }
}
